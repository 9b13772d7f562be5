/*
 * Maps string element ids to IElement objects in an AutoCleanupConcurrentDictionary; an element
 * neither put nor fetched for 30 seconds may be dropped by the sweep, unless no more than 5000
 * remain.
 */
package MelvaRio.desktop.uiautomation;

import MelvaRio.desktop.uiautomation.application.elements.IElement;

import java.util.Map;
import java.util.Set;

public class ComponentsRegistry {
    private static final int MINIMUM_SIZE = 5000;
    private static final int ENTRY_EXPIRATION_TIME = 30000; // 30 seconds

    private AutoCleanupConcurrentDictionary<String, IElement> _map = new AutoCleanupConcurrentDictionary<>(MINIMUM_SIZE, ENTRY_EXPIRATION_TIME);

    public IElement get(String id) {
        return _map.get(id);
    }

    public void put(String id, IElement element) {
        _map.put(id, element);
    }

    public Set<Map.Entry<String, IElement>> entrySet() {
        return _map.entrySet();
    }
}
