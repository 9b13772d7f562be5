/*
 * Holds key-value pairs behind a read-write lock, alongside an access-ordered map of each key's
 * last put or get time in milliseconds. A single daemon thread runs removeExpiredEntries at a
 * fixed rate equal to the expiration time, starting one period after construction. The sweep walks
 * keys from least to most recently touched and removes each one whose age has reached the
 * expiration time. It stops at the first younger key, or once the count would fall to minimumSize.
 * Both maps must hold the same keys, so every change to them happens under the write lock.
 */
package MelvaRio.desktop.uiautomation;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AutoCleanupConcurrentDictionary<K, V> {
    private final Map<K, V> dictionary;
    private final Map<K, Long> timestampMap;
    private final ScheduledExecutorService expirationExecutor;
    private final ReadWriteLock lock;
    private int entryExpirationTime;
    private int minimumSize;

    public AutoCleanupConcurrentDictionary(int minimumSize, int entryExpirationTimeMs) {
        dictionary = new HashMap<>();
        this.lock = new ReentrantReadWriteLock();
        // A daemon thread, so the sweep does not keep the JVM alive.
        this.expirationExecutor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        });

        this.minimumSize = minimumSize;
        entryExpirationTime = entryExpirationTimeMs;
        // Access order (third argument true) makes iteration run from the least to the most
        // recently touched key, and the sweep depends on this to stop at the first young entry.
        timestampMap = new LinkedHashMap<>(minimumSize, 0.75f, true);
        scheduleExpirationTask();
    }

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

    public V get(K key) {
        // The write lock is taken even for a read, because refreshing the timestamp reorders the
        // access-ordered map.
        lock.writeLock().lock();
        try {
            V value = dictionary.get(key);
            if (value != null) {
                long now = System.currentTimeMillis();
                timestampMap.put(key, now);
            }
            return value;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public Set<Map.Entry<K, V>> entrySet() {
        lock.readLock().lock();
        try {
            // Returns the entries of a copy, so callers can iterate after the lock is released;
            // later puts are not reflected in it.
            return new HashMap<>(dictionary).entrySet();
        } finally {
            lock.readLock().unlock();
        }
    }

    private void scheduleExpirationTask() {
        expirationExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                removeExpiredEntries();
            }
        }, entryExpirationTime, entryExpirationTime, TimeUnit.MILLISECONDS);
    }


    public void removeExpiredEntries() {
        long now = System.currentTimeMillis();
        lock.writeLock().lock();
        var dictionarySize = dictionary.size();
        var removedEntries = 0;
        try {
            // Iterating a copy lets the loop remove keys from timestampMap without a
            // ConcurrentModificationException.
            LinkedHashMap<K, Long> sortedTimestampMap = new LinkedHashMap<>(timestampMap);

            for (Map.Entry<K, Long> entry : sortedTimestampMap.entrySet()) {
                if(dictionarySize - removedEntries <= minimumSize)
                    return;
                K key = entry.getKey();
                Long timestamp = entry.getValue();
                // Example: with expiration 30000 ms, minimumSize 5000 and 5003 entries all older
                // than 30 s, three are removed and then the size check returns.
                if (now - timestamp >= entryExpirationTime) {
                    dictionary.remove(key);
                    timestampMap.remove(key);
                    removedEntries++;
                } else {
                    return;
                }
            }

        } finally {
            lock.writeLock().unlock();
        }
    }
}
