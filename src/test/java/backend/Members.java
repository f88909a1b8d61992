package backend;

/** Test-side access to the stand-in's members: a logged-in member without going through the SMS. */
public final class Members {

    private Members() {
    }

    /** Logs the phone's member in on the stand-in: returns {nxuh, cid, devkey, token_key, name}. */
    public static String[] login(String phone, String devkey) {
        BackendState s = BackendStandIn.state();
        int id = s.newCode(phone, devkey);
        BackendState.Member m = s.checkCode(id, s.lastCode(phone));
        return new String[]{m.nxuh, m.cid, m.devkey, m.token, m.name};
    }

    /** The name of the Weixin account bound to the phone's member ("" when none). */
    public static String weixinName(String phone) {
        return BackendStandIn.state().byPhone(phone).wxName;
    }
}
