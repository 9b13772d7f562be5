package melvario.uiautomation;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Dictionary that is a wrapper around a HashMap and it implements the thread-safe functionality 
 * for reading and writing the data to it. In addition, Dictionary provides an eviction strategy based
 * on Least Recently Used <i>(LRU)</i> entries, configured in the constructor.
 * @param <K> Key type.
 * @param <V> Value type.
 */
public class AutoCleanupConcurrentDictionary<K, V> {
	private final Map<K, V> dictionary = new HashMap<>();
	/**
	 * Holds the same keys as the dictionary. Both maps are changed together under the write lock,
	 * so a key is never in one map without the other.
	 */
	private final Map<K, Long> timestampMap;
	private final ReadWriteLock lock = new ReentrantReadWriteLock();
	private final ScheduledExecutorService expirationExecutor = Executors.newSingleThreadScheduledExecutor(Utilities::newDaemonThread);
	private int entryExpirationTime;
	private int minimumSize;

	/**
	 * Constructs new instance of Dictionary with predefined mimimum list size.
	 * @param minimumSize 		Minimum amount of elements that are never evicted.
	 * @param entryExpirationTimeMs Amount of miliseconds of inactivity before data should be evicted from cache.
	 */
	public AutoCleanupConcurrentDictionary(int minimumSize, int entryExpirationTimeMs) {
		// Initialize
		this.minimumSize = minimumSize;
		// The expiration time is also the sweep period, so it must be positive:
		// scheduleAtFixedRate rejects a zero or negative period with IllegalArgumentException.
		this.entryExpirationTime = entryExpirationTimeMs;
		// Create linked hash map with access order enabled
		this.timestampMap = new LinkedHashMap<>(minimumSize, 0.75f,true);
		// Schedule the task for automatic cleanup
        scheduleExpirationTask();
	}

	/**
	 * Adds element to the collection.
	 * @param key Key to add to collection.
	 * @param value New value to add to collection.
	 */
	public void put(K key, V value) {
		long now = System.currentTimeMillis();
		lock.writeLock().lock();
		try {
			dictionary.put(key, value);
			timestampMap.put(key, now);
		} finally {
			lock.writeLock().unlock();
		}
	}

	/**
	 * Gets the value from dictionary by key and refreshes its access timestamp.
	 * @param key Key to find in collection.
	 * @return Null if not found and element if it can be found in collection.
	 */
	public V get(K key) {
		// A write lock is needed even for a read, because re-putting the key changes the access
		// order of the timestamp map.
		lock.writeLock().lock();
		try {
			V value = dictionary.get(key);
			// A key mapped to null is treated as absent, and its timestamp is not refreshed.
			if (value != null) {
				// Update the timestamp for LRU
				long now = System.currentTimeMillis();
				timestampMap.put(key, now);
			}
			return value;
		} finally {
			lock.writeLock().unlock();
		}
	}

	/**
	 * Gets a copy of the whole collection as Set.
	 * @return Entire collection as set.
	 */
	public Set<Map.Entry<K, V>> entrySet() {
		lock.readLock().lock();
		try {
			// The copy is taken under the read lock, so callers can iterate it without holding the
			// lock. Calling setValue on the returned entries does not reach the dictionary.
			return new HashMap<K, V>(dictionary).entrySet();
		} finally {
			lock.readLock().unlock();
		}
	}

	/**
	 * Task that is responsible of setting up scheduled expiration task.
	 */
	private void scheduleExpirationTask() {
		// The first sweep runs one expiration period after construction, then once every period.
		expirationExecutor.scheduleAtFixedRate(new Runnable() {
			public void run() {
				removeExpiredEntries();
			}
		}, entryExpirationTime, entryExpirationTime, TimeUnit.MILLISECONDS);
	}

	/**
	 * Cleans up the dictionary after specified amount of inactivity has occurred.
	 */
	public void removeExpiredEntries() {
		// Entries are removed oldest access first. The sweep stops at the first entry younger than
		// the expiration time, or once the size would drop to minimumSize. For example, with 5003
		// entries and a minimum of 5000, at most 3 entries are removed per sweep.
		long now = System.currentTimeMillis();
		lock.writeLock().lock();
		int dictionarySize = dictionary.size();
		int removedEntries = 0;
		try {
			// Copy of the timestamp map, least recently used entries first
			LinkedHashMap<K, Long> sortedTimestampMap = new LinkedHashMap<>(timestampMap);
			// Iterating a copy keeps the removals below from causing a
			// ConcurrentModificationException on the timestamp map.
			for (Map.Entry<K, Long> entry : sortedTimestampMap.entrySet()) {
				if ((dictionarySize - removedEntries) <= minimumSize) {
					// Once the minimum size is reached, automatic cleanup stops
					return;
				}
				K key = entry.getKey();
				Long timestamp = entry.getValue();
				if (now - timestamp < entryExpirationTime) {
					// Remaining entries were used more recently, so none of them has expired
					return;
				}
				// The entry has expired
				dictionary.remove(key);
				timestampMap.remove(key);
				removedEntries+=1;
			}
		} finally {
			lock.writeLock().unlock();
		}
	}
}
