/*
 * Contract for handlers that take a request of type R and return a result of type T.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public interface IRequestHandler<T, R>
{
    public T handle(R request);
}
