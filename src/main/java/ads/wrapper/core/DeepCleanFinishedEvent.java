/*
 * Carries no fields or methods, so only its class tells it apart.
 */
package ads.wrapper.core;

public class DeepCleanFinishedEvent {
}
