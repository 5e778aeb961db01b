/*
 * Disk cache holding valueCount files per key, named key.index, in one directory. Writes go
 * through edit, which claims the key; the caller writes to each temp path from Editor.getString,
 * then commit renames them into place or abort deletes them, and either frees the key. get stamps
 * each committed file as recently used, and flush deletes files oldest first until the total fits
 * maxSize.
 */
package app.download;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * 功能：磁盘 LRU 缓存。每个键有 valueCount 个文件（键.序号）；编辑时写临时文件，提交后生效；flush 时按最近使用时间
 * 删除旧的条目文件，直到总大小不超过上限。
 */
public final class TrackerManager {
    private final File dir;
    private final int valueCount;
    private final long maxSize;
    /**
     * Keys with an open Editor; such a key cannot be edited again until commit or abort removes
     * it.
     */
    private final Set<String> editing = new HashSet<>();

    private TrackerManager(File dir, int valueCount, long maxSize) {
        this.dir = dir;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static TrackerManager open(File dir, int appVersion, int valueCount, long maxSize) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException(dir.getPath());
        }
        return new TrackerManager(dir, valueCount, maxSize);
    }

    private File file(String key, int index, boolean temp) {
        return new File(dir, key + "." + index + (temp ? ".tmp" : ""));
    }

    /** 功能：开始编辑该键；已在编辑中时返回 null。 */
    public synchronized Editor edit(String key) {
        return editing.add(key) ? new Editor(key) : null;
    }

    /** 功能：取已提交的条目（并记为最近使用），没有时返回 null。 */
    public synchronized Snapshot get(String key) {
        for (int i = 0; i < valueCount; i++) {
            // setLastModified fails when the file is missing, so a key with any value not
            // committed yields null; the stamp is also the recency that flush sorts by.
            if (!file(key, i, false).setLastModified(System.currentTimeMillis())) {
                return null;
            }
        }
        return new Snapshot(key);
    }

    /** 功能：删除最久未用的文件，直到总大小不超过上限。 */
    public synchronized void flush() {
        // Only names ending in a dot and digits count, so pending .tmp files neither add to the
        // size nor get deleted.
        File[] files = dir.listFiles((d, name) -> name.matches(".*\\.\\d+"));
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        // Deletion goes file by file, not by entry: with maxSize 10 and files of 4, 4 and 4 bytes,
        // only the oldest goes, leaving 8, and a partly removed entry then reads as missing in
        // get.
        for (int i = 0; size > maxSize && i < files.length; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    /** 功能：一次编辑；getString 给出要写入的临时文件路径。 */
    public final class Editor {
        private final String key;

        Editor(String key) {
            this.key = key;
        }

        public String getString(int index) {
            return file(key, index, true).getPath();
        }

        /** 功能：临时文件替换正式文件；有值未写入时放弃本次编辑并抛出异常。 */
        public void commit() throws IOException {
            synchronized (TrackerManager.this) {
                for (int i = 0; i < valueCount; i++) {
                    // Every temp file is checked before any rename, so a missing value leaves the
                    // committed files untouched.
                    if (!file(key, i, true).isFile()) {
                        abort();
                        throw new IOException(getString(i));
                    }
                }
                for (int i = 0; i < valueCount; i++) {
                    file(key, i, true).renameTo(file(key, i, false));
                }
                editing.remove(key);
            }
        }

        public void abort() {
            synchronized (TrackerManager.this) {
                for (int i = 0; i < valueCount; i++) {
                    file(key, i, true).delete();
                }
                editing.remove(key);
            }
        }
    }

    /** 功能：已提交条目；getString 给出文件路径。close 无需释放任何东西。 */
    public final class Snapshot {
        private final String key;

        Snapshot(String key) {
            this.key = key;
        }

        public String getString(int index) {
            return file(key, index, false).getPath();
        }

        public void close() {
        }
    }
}
