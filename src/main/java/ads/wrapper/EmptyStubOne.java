package ads.wrapper;

public class EmptyStubOne {
}
