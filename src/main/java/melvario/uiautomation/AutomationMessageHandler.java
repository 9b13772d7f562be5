/*
 * Receives a JSON text message, picks a request type by its name, deserializes the parameters and
 * runs a newly built handler for it on the UI toolkit's thread, then serializes whatever the
 * handler returned back to JSON. handle does the parsing and name matching, while dispatch moves
 * the call onto the UI thread and blocks until the handler finishes, reading the result through
 * HandlerRunnable's public Reply field. Both registries are given at construction and shared with
 * every handler, so handlers see the same element and window state across messages. A failure at
 * any step is logged and becomes a JSON null reply instead of an exception.
 */
package melvario.uiautomation;

import javax.swing.SwingUtilities;

import melvario.uiautomation.application.requests.ClearDropdownListValueRequest;
import melvario.uiautomation.application.requests.ClearDropdownListValueRequestHandler;
import melvario.uiautomation.application.requests.ExpandCollapseTreeNodeRequest;
import melvario.uiautomation.application.requests.ExpandCollapseTreeNodeRequestHandler;
import melvario.uiautomation.application.requests.GetAccessibleTextRequest;
import melvario.uiautomation.application.requests.GetAccessibleTextRequestHandler;
import melvario.uiautomation.application.requests.GetAllJavaWindowsRequest;
import melvario.uiautomation.application.requests.GetAllJavaWindowsRequestHandler;
import melvario.uiautomation.application.requests.GetChildAtRequest;
import melvario.uiautomation.application.requests.GetChildAtRequestHandler;
import melvario.uiautomation.application.requests.GetElementChildrenRequest;
import melvario.uiautomation.application.requests.GetElementChildrenRequestHandler;
import melvario.uiautomation.application.requests.GetElementHasChildrenRequest;
import melvario.uiautomation.application.requests.GetElementHasChildrenRequestHandler;
import melvario.uiautomation.application.requests.GetElementInfoRequest;
import melvario.uiautomation.application.requests.GetElementInfoRequestHandler;
import melvario.uiautomation.application.requests.GetElementVisibleRectangleRequest;
import melvario.uiautomation.application.requests.GetElementVisibleRectangleRequestHandler;
import melvario.uiautomation.application.requests.GetFirstVisibleChildIndexRequest;
import melvario.uiautomation.application.requests.GetFirstVisibleChildIndexRequestHandler;
import melvario.uiautomation.application.requests.GetFocusedElementRequest;
import melvario.uiautomation.application.requests.GetFocusedElementRequestHandler;
import melvario.uiautomation.application.requests.GetJavaWindowRequest;
import melvario.uiautomation.application.requests.GetJavaWindowRequestHandler;
import melvario.uiautomation.application.requests.GetParentRequest;
import melvario.uiautomation.application.requests.GetParentRequestHandler;
import melvario.uiautomation.application.requests.GetTableHeadersRequest;
import melvario.uiautomation.application.requests.GetTableHeadersRequestHandler;
import melvario.uiautomation.application.requests.IRequest;
import melvario.uiautomation.application.requests.IRequestHandler;
import melvario.uiautomation.application.requests.IsSameObjectRequest;
import melvario.uiautomation.application.requests.IsSameObjectRequestHandler;
import melvario.uiautomation.application.requests.SetAccessibleTextRequest;
import melvario.uiautomation.application.requests.SetAccessibleTextRequestHandler;
import melvario.uiautomation.application.requests.SetDropdownListValueByIndexRequest;
import melvario.uiautomation.application.requests.SetDropdownListValueByIndexRequestHandler;
import melvario.uiautomation.application.requests.SetDropdownListValueByNameRequest;
import melvario.uiautomation.application.requests.SetDropdownListValueByNameRequestHandler;
import melvario.uiautomation.application.requests.SimulateClickRequest;
import melvario.uiautomation.application.requests.SimulateClickRequestHandler;
import melvario.uiautomation.application.requests.TryFocusElementRequest;
import melvario.uiautomation.application.requests.TryFocusElementRequestHandler;
import melvario.uiautomation.server.MessageHandler;
import melvario.uiautomation.swt.SwtReflection;
import melvario.uiautomation.swt.widgets.SwtDisplay;

import shaded.com.google.gson.Gson;
import shaded.com.google.gson.JsonObject;
import shaded.com.google.gson.JsonParser;

/**
 * Implements the server's MessageHandler contract: one string in and one string out per call.
 */
public class AutomationMessageHandler implements MessageHandler {

	/**
	 * One Gson instance serves both directions, binding each Params object onto a request class
	 * and turning the handler's reply into the returned text.
	 */
	private Gson gson = new Gson();
	/**
	 * Passed to every handler created in handle, so element lookups by id resolve against the same
	 * registry across requests.
	 */
	private ComponentsRegistry componentsRegistry;
	/**
	 * Only the window-oriented handlers receive this one: GetJavaWindow, GetAllJavaWindows and
	 * GetFocusedElement.
	 */
	private WindowsRegistry windowsRegistry;
	private static final Logger logger = new Logger();

	public AutomationMessageHandler(WindowsRegistry registry, ComponentsRegistry componentsRegistry) {
		windowsRegistry = registry;
		this.componentsRegistry = componentsRegistry;
	}

	/**
	 * Carries one handler call onto the UI thread: run stores the handler's result in Reply, which
	 * the dispatching thread reads after the synchronous execution returns.
	 */
	public class HandlerRunnable implements Runnable {
		/**
		 * Public and mutable so the caller can read it after run; it keeps its initial value if
		 * run never completes, as when the handler throws.
		 */
		public Object Reply;
		private IRequestHandler handler;
		private IRequest request;

		/**
		 * The reply argument is only a starting value; dispatch always passes null.
		 */
		public HandlerRunnable(IRequestHandler handler, IRequest request, Object reply) {
			this.handler = handler;
			this.request = request;
			this.Reply = reply;
		}

		@Override
		public void run() {
			// Runs on the SWT display thread or the Swing event dispatch thread, whichever
			// dispatch chose.
			Reply = this.handler.handle(request);
		}

	}

	/**
	 * Returns the handler's result, or null when the handler fails or the UI thread cannot run it;
	 * the caller cannot tell these cases apart from a handler that returned null itself.
	 */
	public Object dispatch(IRequestHandler requestHandler, IRequest request) {
		HandlerRunnable runnable = new HandlerRunnable(requestHandler, request, null);
		try {
			// SWT is chosen only when both the SWT classes and a display are reported available;
			// otherwise the Swing event queue is used. Either path runs the handler synchronously,
			// so this method blocks until it is done.
			if (SwtReflection.IsAvailable && SwtDisplay.IsAvailable) {
				SwtDisplay.SyncExec(runnable);
			} else {
				// invokeAndWait wraps an exception thrown by run in an InvocationTargetException,
				// which lands in the catch below.
				SwingUtilities.invokeAndWait(runnable);
			}
		} catch (Exception e) {
			// Logged with the request's class name, since the raw message text is only known in
			// handle.
			logger.error("Error on handling " + request.getClass().getName(), e);
		}
		// Read only after the synchronous call returns, so this is the value written on the UI
		// thread; after a failure it is still null.
		return runnable.Reply;
	}

	@Override
	public String handle(String message) {
		Object reply = null;

		try {
			// Throws if the text is not valid JSON or its top level is not an object, and the
			// catch below turns that into a null reply.
			JsonObject obj = JsonParser.parseString(message).getAsJsonObject();
			// A missing Request or Params field makes get return null and the chained call throw,
			// which also ends in a null reply.
			String request = obj.get("Request").getAsString();
			JsonObject params = obj.get("Params").getAsJsonObject();

			// Names match without regard to case, so getparentrequest selects the same branch as
			// GetParentRequest. A name that matches no branch leaves reply null, which serializes
			// to the JSON text null.
			if (request.equalsIgnoreCase("GetJavaWindowRequest")) {
				GetJavaWindowRequest javaWindowRequest = gson.fromJson(params, GetJavaWindowRequest.class);
				// A new handler is built per message and holds only the shared registries, so no
				// handler state carries over between requests.
				reply = this.dispatch(new GetJavaWindowRequestHandler(windowsRegistry, componentsRegistry), javaWindowRequest);
			} else if (request.equalsIgnoreCase("GetElementChildrenRequest")) {
				GetElementChildrenRequest elementChildrenRequest = gson.fromJson(params, GetElementChildrenRequest.class);
				// Element-based handlers get only the components registry.
				reply = this.dispatch(new GetElementChildrenRequestHandler(componentsRegistry), elementChildrenRequest);
			} else if (request.equalsIgnoreCase("GetAllJavaWindowsRequest")) {
				GetAllJavaWindowsRequest allJavaWindowsRequest = gson.fromJson(params, GetAllJavaWindowsRequest.class);
				reply = this.dispatch(new GetAllJavaWindowsRequestHandler(windowsRegistry, componentsRegistry), allJavaWindowsRequest);
			} else if (request.equalsIgnoreCase("GetParentRequest")) {
				GetParentRequest parentRequest = gson.fromJson(params, GetParentRequest.class);
				reply = this.dispatch(new GetParentRequestHandler(componentsRegistry), parentRequest);
			} else if (request.equalsIgnoreCase("GetElementVisibleRectangleRequest")) {
				GetElementVisibleRectangleRequest visibleRectangleRequest = gson.fromJson(params, GetElementVisibleRectangleRequest.class);
				reply = this.dispatch(new GetElementVisibleRectangleRequestHandler(componentsRegistry), visibleRectangleRequest);
			} else if (request.equalsIgnoreCase("IsSameObjectRequest")) {
				IsSameObjectRequest sameObjectRequest = gson.fromJson(params, IsSameObjectRequest.class);
				reply = this.dispatch(new IsSameObjectRequestHandler(componentsRegistry), sameObjectRequest);
			} else if (request.equalsIgnoreCase("GetTableHeadersRequest")) {
				GetTableHeadersRequest tableHeadersRequest = gson.fromJson(params, GetTableHeadersRequest.class);
				reply = this.dispatch(new GetTableHeadersRequestHandler(componentsRegistry), tableHeadersRequest);
			} else if (request.equalsIgnoreCase("ExpandCollapseTreeNodeRequest")) {
				ExpandCollapseTreeNodeRequest expandCollapseRequest = gson.fromJson(params, ExpandCollapseTreeNodeRequest.class);
				reply = this.dispatch(new ExpandCollapseTreeNodeRequestHandler(componentsRegistry), expandCollapseRequest);
			} else if (request.equalsIgnoreCase("GetElementInfoRequest")) {
				GetElementInfoRequest elementInfoRequest = gson.fromJson(params, GetElementInfoRequest.class);
				reply = this.dispatch(new GetElementInfoRequestHandler(componentsRegistry), elementInfoRequest);
			} else if (request.equalsIgnoreCase("TryFocusElementRequest")) {
				TryFocusElementRequest focusElementRequest = gson.fromJson(params, TryFocusElementRequest.class);
				reply = this.dispatch(new TryFocusElementRequestHandler(componentsRegistry), focusElementRequest);
			} else if (request.equalsIgnoreCase("GetFocusedElementRequest")) {
				GetFocusedElementRequest focusedElementRequest = gson.fromJson(params, GetFocusedElementRequest.class);
				// Finding the focused element needs the window registry as well as the element
				// registry.
				reply = this.dispatch(new GetFocusedElementRequestHandler(windowsRegistry, componentsRegistry), focusedElementRequest);
			} else if (request.equalsIgnoreCase("GetAccessibleTextRequest")) {
				GetAccessibleTextRequest getAccessibleTextRequest = gson.fromJson(params, GetAccessibleTextRequest.class);
				reply = this.dispatch(new GetAccessibleTextRequestHandler(componentsRegistry), getAccessibleTextRequest);
			} else if (request.equalsIgnoreCase("SetAccessibleTextRequest")) {
				SetAccessibleTextRequest setAccessibleTextRequest = gson.fromJson(params, SetAccessibleTextRequest.class);
				reply = this.dispatch(new SetAccessibleTextRequestHandler(componentsRegistry), setAccessibleTextRequest);
			} else if (request.equalsIgnoreCase("SetDropdownListValueByIndexRequest")) {
				SetDropdownListValueByIndexRequest setDropdownByIndexRequest = gson.fromJson(params, SetDropdownListValueByIndexRequest.class);
				reply = this.dispatch(new SetDropdownListValueByIndexRequestHandler(componentsRegistry), setDropdownByIndexRequest);
			} else if (request.equalsIgnoreCase("SetDropdownListValueByNameRequest")) {
				SetDropdownListValueByNameRequest setDropdownByNameRequest = gson.fromJson(params, SetDropdownListValueByNameRequest.class);
				reply = this.dispatch(new SetDropdownListValueByNameRequestHandler(componentsRegistry), setDropdownByNameRequest);
			} else if (request.equalsIgnoreCase("ClearDropdownListValueRequest")) {
				ClearDropdownListValueRequest clearDropdownRequest = gson.fromJson(params, ClearDropdownListValueRequest.class);
				reply = this.dispatch(new ClearDropdownListValueRequestHandler(componentsRegistry), clearDropdownRequest);
			} else if (request.equalsIgnoreCase("GetElementHasChildrenRequest")) {
				GetElementHasChildrenRequest elementHasChildrenRequest = gson.fromJson(params, GetElementHasChildrenRequest.class);
				reply = this.dispatch(new GetElementHasChildrenRequestHandler(componentsRegistry), elementHasChildrenRequest);
			} else if (request.equalsIgnoreCase("GetChildAtRequest")) {
				GetChildAtRequest childAtRequest = gson.fromJson(params, GetChildAtRequest.class);
				reply = this.dispatch(new GetChildAtRequestHandler(componentsRegistry), childAtRequest);
			} else if (request.equalsIgnoreCase("GetFirstVisibleChildIndexRequest")) {
				GetFirstVisibleChildIndexRequest firstVisibleChildIndexRequest = gson.fromJson(params, GetFirstVisibleChildIndexRequest.class);
				reply = this.dispatch(new GetFirstVisibleChildIndexRequestHandler(componentsRegistry), firstVisibleChildIndexRequest);
			} else if (request.equalsIgnoreCase("SimulateClickRequest")) {
				SimulateClickRequest simulateClickRequest = gson.fromJson(params, SimulateClickRequest.class);
				// This is the last name checked; adding a request type means adding a branch with
				// its request class, its handler and the registries that handler needs.
				reply = this.dispatch(new SimulateClickRequestHandler(componentsRegistry), simulateClickRequest);
			}
		} catch (Exception e) {
			// The whole message is logged so the failing input can be seen; the error never
			// reaches the server's caller.
			logger.error("Error on handling message: " + message, e);
			reply = null;
		}
		// gson.toJson of null yields the text null, so every failure and unknown request still
		// produces a reply string.
		return gson.toJson(reply);
	}

}
