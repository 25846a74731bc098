/*
 * Push-style source contract: subscribe registers an Observer that accepts T or any supertype of
 * it.
 */
package app.stream;

public interface Observable<T> {
    void subscribe(Observer<? super T> observer);
}
