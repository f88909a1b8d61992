package com.fm.openinstall;

/**
 * Init progress of OpenInstallClient. The value is what InitTask saves as FM_init_state.
 */
public enum InitState {
    NONE(0, "none"),
    DOING(1, "doing"),
    SUCCESS(2, "success"),
    ERROR(3, "error"),
    FAIL(4, "fail");

    private final int value;
    private final String description;

    InitState(int value, String description) {
        this.value = value;
        this.description = description;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    /**
     * An unknown value gives NONE, so init runs again.
     */
    public static InitState fromValue(int value) {
        for (InitState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return NONE;
    }
}
