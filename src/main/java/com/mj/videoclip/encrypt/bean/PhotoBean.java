package com.mj.videoclip.encrypt.bean;

/**
 * One file kept in the vault's "Photo" folder: the shown name (without the "mpg" suffix), its
 * stored path and its type.
 */
public class PhotoBean {
    /**
     * Only for display. Changing it does not rename the file at path.
     */
    private String name;
    /**
     * The file the row reads and exports; inside the vault it still ends with the suffix.
     */
    private String path;
    private String absolutePath;
    private String type;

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

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
