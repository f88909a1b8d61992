package net.dalrinia.wcdb.common.bean;

/**
 * The latest version as read from the update file: version (compared with the app's
 * versionCode), download url, name and description.
 */
public class UpdateInfoBean {

    private String version;
    private String url;
    private String name;
    private String description;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
