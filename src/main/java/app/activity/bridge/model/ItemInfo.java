/*
 * Plain mutable record of one notice, read and written through getters and setters that do no
 * checks.
 */
package app.activity.bridge.model;

/**
 * 功能：一条公告：地址、标题、正文与编号、展示方式（sortOrder）、次数上限（priority）、按钮类型（size）。
 */
public class ItemInfo {
    private String url;
    private String name;
    private String path;
    /**
     * The four int fields start at 0 and the three strings at null, and callers see those values
     * until a setter runs.
     */
    private int count;
    private int sortOrder;
    private int priority;
    private int size;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
