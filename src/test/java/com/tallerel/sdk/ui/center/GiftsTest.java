/*
 * Claims a gift from the gift list. A gift added on the server shows in MyGiftListActivity, and
 * its get button fetches a code shown in a dialog. The copy button puts that code on the
 * clipboard. A reopened list then shows the claimed code with a 复制 text.
 */
package com.tallerel.sdk.ui.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.ui.activity.MyGiftListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GiftsTest extends CenterTestBase {

    @Test
    public void claimingAGiftFetchesItsCodeShowsItInTheDialogAndCopiesIt() throws Exception {
        server.addGift("新手礼包" + userName, "金币x100", 5);
        JumpHelper.openMyGiftList(game);
        final MyGiftListActivity gifts = openNext(MyGiftListActivity.class);
        // The list loads on a worker thread. The user name suffix keeps this gift distinct from
        // gifts other tests added.
        await(() -> findText(gifts.getWindow().getDecorView(), "新手礼包" + userName) != null);

        ((View) findText(gifts.getWindow().getDecorView(), "新手礼包" + userName).getParent().getParent())
                .findViewById(IdRes.xwBtnGet).performClick();
        // The code is fetched asynchronously, so the test waits until a dialog is showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The code is issued by the server, so it is read from the dialog rather than known in
        // advance.
        String code = ((TextView) dialog.findViewById(IdRes.xwTvGiftCode)).getText().toString();
        dialog.findViewById(IdRes.xwBtnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the clipboard's primary clip must equal the code shown.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        JumpHelper.openMyGiftList(game);   // the server now lists the claimed code
        final MyGiftListActivity again = openNext(MyGiftListActivity.class);
        await(() -> findText(again.getWindow().getDecorView(), code) != null);
        // Besides the code, the claimed row also carries the 复制 text.
        assertNotNull(findText(again.getWindow().getDecorView(), "复制"));
    }
}
