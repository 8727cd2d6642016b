/*
 * Gson fills name, tenantId and login from the stored JSON by field name. tenantId is an Integer
 * so it can be null, as IntTypeAdapter makes it for an empty string.
 */
package pojo;

/**
 * The login that the web app saves in NativeStorage under login_info_v2, read with Gson.
 */
public class UserInfo {
    private String name;
    private Integer tenantId;
    private boolean login;

    public String getName() {
        return name;
    }

    public Integer getTenantId() {
        return tenantId;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
