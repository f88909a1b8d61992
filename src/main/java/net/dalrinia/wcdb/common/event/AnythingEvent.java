/*
 * Carries one object of any type; setObject stores it and returns it.
 */
package net.dalrinia.wcdb.common.event;

public class AnythingEvent {

    private Object object;

    public Object getObject() {
        return object;
    }


    public Object setObject(Object object) {
        this.object = object;
        return object;
    }
}
