/*
 * Maps the checked radio button's position within its group to the activity's selectedRole.
 */
package app.listeners;

import android.widget.RadioGroup;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.LoginActivity;

public class RoleCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final LoginActivity activity;
    public final RadioGroup group;

    public RoleCheckedListener(LoginActivity activity, RadioGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The position is looked up in the group given to the constructor, not in the one passed
        // to this method.
        final int index = this.group.indexOfChild(this.group.findViewById(checkedId));
        // The order is inverted: the first button sets role 1 and the second sets role 0. Any
        // other position, including -1 when the selection is cleared, leaves the role unchanged.
        switch (index) {
            case 0:
                activity.selectedRole = 1;
                break;
            case 1:
                activity.selectedRole = 0;
                break;
            default:
                break;
        }
    }
}
