/*
 * Carries the Id of a registered element whose visible bounds are wanted.
 */
package melvario.uiautomation.application.requests;

public class GetElementVisibleRectangleRequest implements IRequest
{
    String Id;
}
