/*
 * Has no fields; it only asks for every top-level window known.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public class GetAllJavaWindowsRequest implements IRequest {
}
