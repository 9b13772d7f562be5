package melvario.uiautomation.application.requests;

// Retrieves the java windows info
public class GetAllJavaWindowsRequest implements IRequest { }
