package permission;

import dialog.ConfirmDialog;

/**
 * Asks the user to confirm an action that needs a permission or can't be undone (a phone call, a
 * cancelled booking); confirm runs the listener.
 */
public class PermissionRequest extends ConfirmDialog {

    public static PermissionRequest newInstance(String phone) {
        return callPhone(phone);
    }

    public static PermissionRequest callPhone(String phone) {
        PermissionRequest request = new PermissionRequest();
        request.setMessage("拨打电话 " + phone);
        return request;
    }

    public static PermissionRequest cancelAppointment() {
        PermissionRequest request = new PermissionRequest();
        request.setMessage("确定取消预约吗？");
        return request;
    }

    public PermissionRequest setOnConfirmListener(Runnable listener) {
        setOnConfirm(listener);
        return this;
    }
}
