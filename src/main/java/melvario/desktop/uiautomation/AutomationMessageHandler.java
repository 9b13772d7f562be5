/*
 * Turns a JSON text message carrying a request name and its parameters into a call on the matching
 * request handler, and returns the handler's reply serialized as JSON. The name under "Request" is
 * compared case-insensitively against a fixed set of request types. Gson deserializes the "Params"
 * object into that type, and a fresh handler is built around the shared registries. dispatch runs
 * the handler synchronously on the UI thread (the SWT display thread when both SWT checks pass,
 * the Swing event thread otherwise) and hands back the reply it stored. Any failure, and any
 * unknown name, leaves the reply null.
 */
package MelvaRio.desktop.uiautomation;

import MelvaRio.desktop.uiautomation.application.requests.ClearDropdownListValueRequest;
import MelvaRio.desktop.uiautomation.application.requests.ClearDropdownListValueRequestHandler;
import MelvaRio.desktop.uiautomation.application.requests.ExpandCollapseTreeNodeRequest;
import MelvaRio.desktop.uiautomation.application.requests.ExpandCollapseTreeNodeRequestHandler;
import MelvaRio.desktop.uiautomation.application.requests.GetAccessibleTextRequest;
import MelvaRio.desktop.uiautomation.application.requests.GetAccessibleTextRequestHandler;
import MelvaRio.desktop.uiautomation.application.requests.GetAllJavaWindowsRequest;
import MelvaRio.desktop.uiautomation.application.requests.GetAllJavaWindowsRequestHandler;
import MelvaRio.desktop.uiautomation.application.requests.GetChildAtRequest;
import MelvaRio.desktop.uiautomation.application.requests.GetChildAtRequestHandler;
import MelvaRio.desktop.uiautomation.application.requests.GetDropdownListNamesRequest;
import MelvaRio.desktop.uiautomation.application.requests.GetDropdownListNamesRequestHandler;
import MelvaRio.desktop.uiautomation.application.requests.GetElementChildrenRequest;
import MelvaRio.desktop.uiautomation.application.requests.GetElementChildrenRequestHandler;
import MelvaRio.desktop.uiautomation.application.requests.GetElementHasChildrenRequest;
import MelvaRio.desktop.uiautomation.application.requests.GetElementHasChildrenRequestHandler;
import MelvaRio.desktop.uiautomation.application.requests.GetElementInfoRequest;
import MelvaRio.desktop.uiautomation.application.requests.GetElementInfoRequestHandler;
import MelvaRio.desktop.uiautomation.application.requests.GetElementVisibleRectangleRequest;
import MelvaRio.desktop.uiautomation.application.requests.GetElementVisibleRectangleRequestHandler;
import MelvaRio.desktop.uiautomation.application.requests.GetFirstVisibleChildIndexRequest;
import MelvaRio.desktop.uiautomation.application.requests.GetFirstVisibleChildIndexRequestHandler;
import MelvaRio.desktop.uiautomation.application.requests.GetFocusedElementRequest;
import MelvaRio.desktop.uiautomation.application.requests.GetFocusedElementRequestHandler;
import MelvaRio.desktop.uiautomation.application.requests.GetJavaWindowRequest;
import MelvaRio.desktop.uiautomation.application.requests.GetJavaWindowRequestHandler;
import MelvaRio.desktop.uiautomation.application.requests.GetParentRequest;
import MelvaRio.desktop.uiautomation.application.requests.GetParentRequestHandler;
import MelvaRio.desktop.uiautomation.application.requests.GetTableHeadersRequest;
import MelvaRio.desktop.uiautomation.application.requests.GetTableHeadersRequestHandler;
import MelvaRio.desktop.uiautomation.application.requests.IRequest;
import MelvaRio.desktop.uiautomation.application.requests.IRequestHandler;
import MelvaRio.desktop.uiautomation.application.requests.IsSameObjectRequest;
import MelvaRio.desktop.uiautomation.application.requests.IsSameObjectRequestHandler;
import MelvaRio.desktop.uiautomation.application.requests.SetAccessibleTextRequest;
import MelvaRio.desktop.uiautomation.application.requests.SetAccessibleTextRequestHandler;
import MelvaRio.desktop.uiautomation.application.requests.SetDropdownListValueByIndexRequest;
import MelvaRio.desktop.uiautomation.application.requests.SetDropdownListValueByIndexRequestHandler;
import MelvaRio.desktop.uiautomation.application.requests.SetDropdownListValueByNameRequest;
import MelvaRio.desktop.uiautomation.application.requests.SetDropdownListValueByNameRequestHandler;
import MelvaRio.desktop.uiautomation.application.requests.TryFocusElementRequest;
import MelvaRio.desktop.uiautomation.application.requests.TryFocusElementRequestHandler;
import MelvaRio.desktop.uiautomation.server.MessageHandler;
import MelvaRio.desktop.uiautomation.swt.SwtReflection;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtDisplay;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.SwingUtilities;

import shaded.com.google.gson.Gson;
import shaded.com.google.gson.JsonObject;
import shaded.com.google.gson.JsonParser;

/**
 * One instance serves every message; its only state is the Gson instance and the two registries,
 * which every handler it creates shares.
 */
public class AutomationMessageHandler implements MessageHandler {
    private Gson gson = new Gson();
    private ComponentsRegistry componentsRegistry;
    private WindowsRegistry windowsRegistry;
    private static final Logger logger = new Logger();
    public   AutomationMessageHandler(WindowsRegistry  registry, ComponentsRegistry componentsRegistry) {
        this.windowsRegistry = registry;
        this.componentsRegistry = componentsRegistry;
    }
    /**
     * Carries the handler's result out of the UI thread: run stores it in Reply on that thread,
     * and dispatch reads Reply once the blocking SyncExec or invokeAndWait call has returned.
     */
    public class HandlerRunnable implements Runnable {
        private IRequestHandler handler;
        private IRequest request;
        public Object Reply;
        /**
         * dispatch passes null here, so Reply stays null when the handler throws before returning.
         */
        public HandlerRunnable(IRequestHandler handler, IRequest request, Object reply) {
            this.handler = handler;
            this.request = request;
            this.Reply = reply;
        }
        @Override
        public void run() {
            this.Reply = this.handler.handle(this.request);
        }
    }


    /**
     * Blocks the calling thread until the handler has finished on the UI thread, then returns
     * Reply, which is null if running the handler failed.
     */
    public Object dispatch(IRequestHandler requestHandler, IRequest request) {
        var runnable = new HandlerRunnable(requestHandler, request, null);
        try {
            // SWT is used only when both its reflection layer and its display report available;
            // otherwise the Swing event dispatch thread runs the handler.
            if(SwtReflection.IsAvailable && SwtDisplay.IsAvailable) {
                //using SWT to send requests to the EDT
                SwtDisplay.SyncExec(runnable);
            }
            else
                SwingUtilities.invokeAndWait(runnable);

        } catch (Exception e) {
            // invokeAndWait wraps a handler's exception in InvocationTargetException, so the
            // logged trace shows both that wrapper and its cause.
            logger.error("Error on handling " + request.getClass().getName(), e);
            try {
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                // Rendering the trace to text lets the check below see the cause's message as well
                // as the wrapper's.
                e.printStackTrace(printWriter);
                if (writer.toString().contains("super.getAccessibleName() must not be null")) {
                    // When that accessible-name message appears, the windows registry is rebuilt
                    // from the current AWT windows. The failed request itself is not retried, and
                    // its reply stays null.
                    JavaBridge.enumerateAllJavaWindows();
                }
                writer.close();
                printWriter.close();
            } catch (Exception x) {
            }
        }
        return runnable.Reply;
    }

    @Override
    public String handle(String message) {
        // Stays null unless a branch matches and dispatch returns a value, so unknown names
        // produce the same output as failures.
        Object reply = null;
        try {
            // Malformed JSON, a top level that is not an object, a missing "Request" or "Params"
            // member, or a "Params" that is not an object throws here or on the next lines. Each
            // of these falls to the catch and gives a null reply.
            var obj = JsonParser.parseString(message).getAsJsonObject();
            String request = obj.get("Request").getAsString();
            JsonObject params = obj.get("Params").getAsJsonObject();
            // Matching ignores case, so "getjavawindowrequest" selects this branch; the first
            // match in the chain wins.
            if(request.equalsIgnoreCase("GetJavaWindowRequest")){
                // Gson fills request fields by name from Params; fields absent from Params are not
                // set from the message.
                GetJavaWindowRequest javaWindowRequest = gson.fromJson( params, GetJavaWindowRequest.class);
                // Window lookups get both registries. Apart from GetAllJavaWindowsRequest and
                // GetFocusedElementRequest, the other handlers receive only the components
                // registry.
                reply = dispatch(new GetJavaWindowRequestHandler(this.windowsRegistry, this.componentsRegistry),javaWindowRequest);
            }
            else if(request.equalsIgnoreCase("GetElementChildrenRequest")){
                GetElementChildrenRequest elementChildrenRequest = gson.fromJson(params, GetElementChildrenRequest.class);
                // A new handler object is built for each message; only the registries passed in
                // are shared between calls.
                reply = dispatch(new GetElementChildrenRequestHandler(this.componentsRegistry), elementChildrenRequest);
            }
            else if(request.equalsIgnoreCase("GetAllJavaWindowsRequest")){
                GetAllJavaWindowsRequest allJavaWindowsRequest = gson.fromJson(params, GetAllJavaWindowsRequest.class);
                // Like GetJavaWindowRequest, this handler also receives the windows registry.
                reply = dispatch(new GetAllJavaWindowsRequestHandler(this.windowsRegistry, this.componentsRegistry), allJavaWindowsRequest);
            }
            else if(request.equalsIgnoreCase("GetParentRequest")){
                GetParentRequest parentRequest = gson.fromJson(params, GetParentRequest.class);
                reply = dispatch(new GetParentRequestHandler(this.componentsRegistry), parentRequest);
            }
            else if(request.equalsIgnoreCase("GetElementVisibleRectangleRequest")){
                GetElementVisibleRectangleRequest elementVisibleRectangleRequest = gson.fromJson(params, GetElementVisibleRectangleRequest.class);
                reply = dispatch(new GetElementVisibleRectangleRequestHandler(this.componentsRegistry), elementVisibleRectangleRequest);
            }
            else if(request.equalsIgnoreCase("IsSameObjectRequest")){
                IsSameObjectRequest isSameObjectRequest = gson.fromJson(params, IsSameObjectRequest.class);
                reply = dispatch(new IsSameObjectRequestHandler(this.componentsRegistry), isSameObjectRequest);
            }
            else if(request.equalsIgnoreCase("GetTableHeadersRequest")){
                GetTableHeadersRequest tableHeadersRequest = gson.fromJson(params, GetTableHeadersRequest.class);
                reply = dispatch(new GetTableHeadersRequestHandler(this.componentsRegistry), tableHeadersRequest);
            }
            else if(request.equalsIgnoreCase("ExpandCollapseTreeNodeRequest")){
                ExpandCollapseTreeNodeRequest expandCollapseTreeNodeRequest = gson.fromJson(params, ExpandCollapseTreeNodeRequest.class);
                reply = dispatch(new ExpandCollapseTreeNodeRequestHandler(this.componentsRegistry), expandCollapseTreeNodeRequest);
            }
            else if(request.equalsIgnoreCase("GetElementInfoRequest")){
                GetElementInfoRequest elementInfoRequest = gson.fromJson(params, GetElementInfoRequest.class);
                reply = dispatch(new GetElementInfoRequestHandler(this.componentsRegistry), elementInfoRequest);
            }
            else if(request.equalsIgnoreCase("TryFocusElementRequest")){
                TryFocusElementRequest tryFocusElementRequest = gson.fromJson(params, TryFocusElementRequest.class);
                reply = dispatch(new TryFocusElementRequestHandler(this.componentsRegistry), tryFocusElementRequest);
            }
            else if(request.equalsIgnoreCase("GetFocusedElementRequest")){
                GetFocusedElementRequest focusedElementRequest = gson.fromJson(params, GetFocusedElementRequest.class);
                // The focused-element lookup is the third handler that receives the windows
                // registry as well as the components registry.
                reply = dispatch(new GetFocusedElementRequestHandler(this.windowsRegistry, this.componentsRegistry), focusedElementRequest);
            }
            else if(request.equalsIgnoreCase("GetAccessibleTextRequest")){
                GetAccessibleTextRequest accessibleTextRequest = gson.fromJson(params, GetAccessibleTextRequest.class);
                reply = dispatch(new GetAccessibleTextRequestHandler(this.componentsRegistry), accessibleTextRequest);
            }
            else if(request.equalsIgnoreCase("SetAccessibleTextRequest")){
                SetAccessibleTextRequest setAccessibleTextRequest = gson.fromJson(params, SetAccessibleTextRequest.class);
                // Requests that change a component, such as this text update, go through the same
                // dispatch, so the change is made on the UI thread rather than on the thread that
                // received the message.
                reply = dispatch(new SetAccessibleTextRequestHandler(this.componentsRegistry), setAccessibleTextRequest);
            }
            else if(request.equalsIgnoreCase("SetDropdownListValueByIndexRequest")){
                SetDropdownListValueByIndexRequest setDropdownListValueByIndexRequest = gson.fromJson(params, SetDropdownListValueByIndexRequest.class);
                // The index and name variants are separate request types with separate handlers;
                // the name in "Request" alone decides which one deserializes Params.
                reply = dispatch(new SetDropdownListValueByIndexRequestHandler(this.componentsRegistry), setDropdownListValueByIndexRequest);
            }
            else if(request.equalsIgnoreCase("SetDropdownListValueByNameRequest")){
                SetDropdownListValueByNameRequest setDropdownListValueByNameRequest = gson.fromJson(params, SetDropdownListValueByNameRequest.class);
                reply = dispatch(new SetDropdownListValueByNameRequestHandler(this.componentsRegistry), setDropdownListValueByNameRequest);
            }
            else if(request.equalsIgnoreCase("ClearDropdownListValueRequest")){
                ClearDropdownListValueRequest clearDropdownListValueRequest = gson.fromJson(params, ClearDropdownListValueRequest.class);
                reply = dispatch(new ClearDropdownListValueRequestHandler(this.componentsRegistry), clearDropdownListValueRequest);
            }
            else if(request.equalsIgnoreCase("GetElementHasChildrenRequest")){
                GetElementHasChildrenRequest elementHasChildrenRequest = gson.fromJson(params, GetElementHasChildrenRequest.class);
                reply = dispatch(new GetElementHasChildrenRequestHandler(this.componentsRegistry), elementHasChildrenRequest);
            }
            else if(request.equalsIgnoreCase("GetChildAtRequest")){
                GetChildAtRequest childAtRequest = gson.fromJson(params, GetChildAtRequest.class);
                reply = dispatch(new GetChildAtRequestHandler(this.componentsRegistry), childAtRequest);
            }
            else if(request.equalsIgnoreCase("GetFirstVisibleChildIndexRequest")){
                GetFirstVisibleChildIndexRequest firstVisibleChildIndexRequest = gson.fromJson(params, GetFirstVisibleChildIndexRequest.class);
                reply = dispatch(new GetFirstVisibleChildIndexRequestHandler(this.componentsRegistry), firstVisibleChildIndexRequest);
            }
            else if(request.equalsIgnoreCase("GetDropdownListNamesRequest")){
                GetDropdownListNamesRequest dropdownListNamesRequest = gson.fromJson(params, GetDropdownListNamesRequest.class);
                // Last entry in the chain; a name matching none of the entries skips dispatch
                // entirely, and reply stays null.
                reply = dispatch(new GetDropdownListNamesRequestHandler(this.componentsRegistry), dropdownListNamesRequest);
            }
        }
        catch(Exception e) {
            // Parsing and deserialization errors are logged here with the whole raw message.
            // Exceptions thrown inside handlers are caught and logged by dispatch instead, so they
            // do not reach this catch.
            logger.error("Error on handling message: " + message, e);
            reply = null;
        }
        // Gson writes a null reply as the text null, so the caller still gets a JSON value back.
        return gson.toJson(reply);
    }
}
