/*
 * Implements that store over DiskLruCache in a subdirectory of the app cache directory, saving
 * each CacheBean by Java serialisation. Reads run synchronously on the caller's thread; writes are
 * queued on a pool of three threads, so a read right after a write may miss it. getInstance shares
 * one manager, built from the first Application passed.
 */
package com.belrivel.http.remote.cache.lru;

import android.app.Application;
import android.content.pm.PackageManager;

import com.belrivel.http.remote.cache.CacheBean;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LruCacheManager implements LruCacheInterface {

    private static volatile LruCacheManager instance;

    /**
     * Stays null if opening fails; both operations then hit a NullPointerException they catch, so
     * reads return null and writes are dropped.
     */
    private DiskLruCache diskLruCache;

    private ExecutorService executorService = Executors.newFixedThreadPool(3);

    /**
     * DiskLruCache clears its contents when the app version passed to open differs from the stored
     * one, so changing the app's version code empties the cache.
     */
    public LruCacheManager(Application application) {
        File dir = new File(application.getCacheDir(), CACHE_DIR_NAME);
        try {
            diskLruCache = DiskLruCache.open(dir, getVersionCode(application), PER_ENTRY_COUNT, CACHE_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Later calls ignore their argument and return the first instance.
     */
    public static LruCacheManager getInstance(Application application) {
        if (instance == null) {
            synchronized (LruCacheManager.class) {
                if (instance == null) {
                    instance = new LruCacheManager(application);
                }
            }
        }

        return instance;
    }

    @Override
    @Nullable
    public <T> CacheBean<T> getCachedResponseBody(String key) {
        DiskLruCache.Snapshot snapshot = null;
        ObjectInputStream objectInputStream = null;
        try {
            // Null when the key was never committed or has been evicted.
            snapshot = diskLruCache.get(key);
            if (snapshot == null) {
                return null;
            }

            // Index 0 is the only value, matching PER_ENTRY_COUNT.
            objectInputStream = new ObjectInputStream(snapshot.getInputStream(0));
            // The cast is unchecked against T, so a mismatched payload fails only where the caller
            // uses it; a stored class that no longer deserialises is logged and read as a miss.
            return (CacheBean<T>) objectInputStream.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException | NullPointerException e) {
            e.printStackTrace();
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (snapshot != null) {
                snapshot.close();
            }
        }

        return null;
    }

    @Override
    public void cacheResponseBody(@NotNull String key, CacheBean responseBody) {
        // Returns before the write happens; failures inside the task are printed and otherwise
        // lost.
        executorService.submit(() -> {
            ObjectOutputStream objectOutputStream = null;
            DiskLruCache.Editor editor = null;
            try {
                // edit returns null while another edit on the same key is open; the resulting
                // NullPointerException is caught below and the write skipped.
                editor = diskLruCache.edit(key);
                objectOutputStream = new ObjectOutputStream(editor.newOutputStream(0));

                objectOutputStream.writeObject(responseBody);
                objectOutputStream.flush();

                editor.commit();
                // Clearing the editor after commit stops the finally block from aborting a
                // committed entry.
                editor = null;
                // Flushes the journal to disk right after the commit.
                diskLruCache.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (objectOutputStream != null) {
                        objectOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached only when the write failed before commit; abort discards the partial
                // entry.
                if (editor != null) {
                    try {
                        editor.abort();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取应用版本号
     */
    private int getVersionCode(Application application) {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Fallback version when the package cannot be found.
            return 1;
        }
    }
}
