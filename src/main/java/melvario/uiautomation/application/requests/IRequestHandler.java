/*
 * Handles one request type R and produces a result of type T.
 */
package melvario.uiautomation.application.requests;

public interface IRequestHandler<T, R>
{

    public T handle(R request);
}
