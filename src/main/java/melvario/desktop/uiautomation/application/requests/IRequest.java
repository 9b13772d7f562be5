package MelvaRio.desktop.uiautomation.application.requests;

/**
 * IRequest
 * Marker interface
 */
public interface IRequest {
}
