/*
 * Wraps an AutomationMessageHandler built from the caller's WindowsRegistry and a new
 * ComponentsRegistry. It builds the request JSON a client would send, passes it straight to
 * handle, and parses replies with Gson. find walks the element tree breadth-first through
 * GetElementChildrenRequest replies, the same way a client explores it.
 */
package melvario.uiautomation;

import java.util.ArrayDeque;
import java.util.Deque;

import shaded.com.google.gson.JsonElement;
import shaded.com.google.gson.JsonParser;

/**
 * Sends requests to AutomationMessageHandler.handle as the pipe does, and walks the replies.
 */
public class Requests {
	final AutomationMessageHandler handler;

	Requests(WindowsRegistry windowsRegistry) {
		handler = new AutomationMessageHandler(windowsRegistry, new ComponentsRegistry());
	}

	String request(String name, String params) {
		// Neither name nor params is escaped, and params is inserted as raw text, so it must
		// already be a JSON value, normally an object.
		return handler.handle("{\"Request\":\"" + name + "\",\"Params\":" + params + "}");
	}

	JsonElement call(String name, String params) {
		return JsonParser.parseString(request(name, params));
	}

	JsonElement call(String name, String id, String moreParams) {
		// moreParams follows the Id member directly, so it must be empty or start with a comma.
		// For example, id x with ",\"Index\":2" gives {"Id":"x","Index":2}.
		return call(name, "{\"Id\":\"" + id + "\"" + moreParams + "}");
	}

	static String id(JsonElement info) {
		return info.getAsJsonObject().get("Id").getAsString();
	}

	static String name(JsonElement info) {
		return info.getAsJsonObject().get("Name").getAsString();
	}

	/** The Id of the first element below root whose info member has this value, walking children as a client does. */
	String find(String rootId, String member, String value) {
		// A FIFO queue makes the walk breadth-first. The shallowest match is returned, taking
		// earlier children first, and the root itself is never tested.
		Deque<String> ids = new ArrayDeque<>();
		ids.add(rootId);
		while (!ids.isEmpty()) {
			for (JsonElement child : call("GetElementChildrenRequest", ids.poll(), "").getAsJsonArray()) {
				JsonElement found = child.getAsJsonObject().get(member);
				if (found != null && found.getAsString().equals(value)) {
					return id(child);
				}
				// Every child that does not match is queued, whether or not it has the member, so
				// its own children are searched later.
				ids.add(id(child));
			}
		}
		// Reached only after the whole tree below the root has been walked without a match.
		throw new AssertionError("No element with " + member + " " + value);
	}
}
