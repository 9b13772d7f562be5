/*
 * Marker type implemented by each request class; it declares no members.
 */
package melvario.uiautomation.application.requests;

public interface IRequest
{
}
