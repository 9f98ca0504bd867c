/*
 * Declares a public class with no fields or methods.
 */
package ads.wrapper;

public class EmptyStubTwo {
}
