/*
 * Carries a login status; the public field can also be written directly.
 */
package net.dalrinia.wcdb.common.event;

public class LoginEvent {

    public Boolean loginStatus;

    public LoginEvent(Boolean status){
        loginStatus = status;
    }

    public Boolean getStatus(){
        return loginStatus;
    }
}
