/*
 * Edits the stored user profile in place. onInitStart loads the user once into mUser and finishes
 * if there is none. Row clicks open an edit dialog or the photo chooser, and every accepted change
 * goes through save, which persists mUser, redraws the rows and notifies the app. Text edits come
 * back through the dialog's confirm listener to onEdited; the avatar comes back through
 * onActivityResult as a file path.
 */
package com.caltabex.robot.girl.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.bean.UserBean;
import com.caltabex.robot.girl.dialog.EditDialogFragment;
import com.caltabex.robot.girl.helper.EventType;
import com.caltabex.robot.girl.helper.RoterHelper;
import com.caltabex.robot.girl.helper.UmengHelper;
import com.caltabex.robot.girl.helper.UserHelper;
import com.fast.library.glide.GlideLoader;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.EventUtils;

import java.io.File;

/**
 * The user centre: shows the stored user and edits nickname, age, address, sex and avatar. Each
 * change is saved with UserHelper and refreshes the drawer.
 */
@ContentView(R.layout.activity_user_center)
public class ActivityUserCenter extends CommonActivity implements View.OnClickListener {

    private ImageView ivHead;
    private TextView tvNick, tvAge, tvAddress, tvSex;
    private UserBean mUser;
    /**
     * Target file for the next avatar capture or pick; it gets a new time-based name each time the
     * chooser opens, so earlier files are not overwritten.
     */
    private String mHeadPath;

    @Override
    public void onInitStart() {
        ivHead = (ImageView) findViewById(R.id.iv_uc_head);
        tvNick = (TextView) findViewById(R.id.tv_uc_nick);
        tvAge = (TextView) findViewById(R.id.tv_uc_age);
        tvAddress = (TextView) findViewById(R.id.tv_uc_address);
        tvSex = (TextView) findViewById(R.id.tv_uc_sex);
        // Back, the avatar row and the four text rows all share onClick, which switches on the
        // view id.
        int[] ids = {R.id.tv_uc_back, R.id.rl_uc_head, R.id.rl_uc_nick, R.id.rl_uc_age, R.id.rl_uc_address, R.id.rl_uc_sex};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        mUser = UserHelper.readUser();
        // With no stored user there is nothing to edit, so the screen closes before showUser can
        // read a null user.
        if (mUser == null) {
            finish();
            return;
        }
        showUser();
    }

    private void showUser() {
        GlideLoader.into(ivHead, mUser.avatar, R.drawable.head_not_login, R.drawable.head_not_login);
        tvNick.setText(mUser.getNickName());
        tvAge.setText(mUser.getAge());
        tvAddress.setText(mUser.getAddress());
        tvSex.setText(mUser.getSex());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_uc_back:
                finish();
                break;
            case R.id.rl_uc_head:
                choosePhoto();
                break;
            case R.id.rl_uc_nick:
                edit(R.string.uc_hint_nick, mUser.nickname, v.getId());
                break;
            case R.id.rl_uc_age:
                edit(R.string.uc_hint_age, mUser.age, v.getId());
                break;
            case R.id.rl_uc_address:
                edit(R.string.uc_hint_address, mUser.address, v.getId());
                break;
            case R.id.rl_uc_sex:
                // The sex row is prefilled with getSex() unless that equals UserBean.EMPTY, so the
                // placeholder is not offered as editable text.
                edit(R.string.uc_hint_sex, UserBean.EMPTY.equals(mUser.getSex()) ? null : mUser.getSex(), v.getId());
                break;
        }
    }

    private void edit(int hint, String text, final int rowId) {
        EditDialogFragment.EditDialogData data = new EditDialogFragment.EditDialogData()
                .setHint(getString(hint))
                .setText(text)
                .setConfirmListener(new EditDialogFragment.OnConfirmListener() {
                    @Override
                    public void confirm(DialogFragment dialog, String text) {
                        // The captured rowId tells onEdited which field the trimmed text belongs
                        // to.
                        onEdited(rowId, text.trim());
                    }
                });
        new EditDialogFragment().show(getSupportFragmentManager(), data);
    }

    private void onEdited(int rowId, String text) {
        // Blank input, after trimming, changes nothing and skips save.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (rowId == R.id.rl_uc_nick) {
            mUser.nickname = text;
        } else if (rowId == R.id.rl_uc_address) {
            mUser.address = text;
        } else if (rowId == R.id.rl_uc_age) {
            mUser.age = text;
        } else if ("男".equals(text) || "女".equals(text)) {
            mUser.sex = "男".equals(text) ? "m" : "f";
        } else {
            shortToast(getString(R.string.uc_sex_error));
            return;
        }
        save();
    }

    private void choosePhoto() {
        // Goes under the app's private files directory, e.g. head_<millis>.jpg.
        mHeadPath = new File(getFilesDir(), "head_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.uc_take_photo), getString(R.string.uc_select_photo)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Item 0 takes a photo and item 1 selects one, matching the array
                                // order above.
                                if (which == 0) {
                                    RoterHelper.takePhoto(ActivityUserCenter.this, mHeadPath);
                                } else {
                                    RoterHelper.selectedPhoto(ActivityUserCenter.this, mHeadPath);
                                }
                            }
                        })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a camera (273) or gallery (274) result with RESULT_OK sets the avatar, using the
        // path from the "path" extra.
        if ((requestCode == 273 || requestCode == 274) && resultCode == RESULT_OK) {
            mUser.avatar = data.getStringExtra("path");
            save();
        }
    }

    private void save() {
        // Order: persist first, then redraw from mUser, then post EVENT_REFERSH_USER_INFO, then
        // count the edit in Umeng.
        UserHelper.save(mUser);
        showUser();
        EventUtils.postDefult(EventType.EVENT_REFERSH_USER_INFO);
        UmengHelper.onEvent(UmengHelper.Event.MODIFY_PERSONAL_DATA);
    }
}
