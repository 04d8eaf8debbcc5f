/*
 * Sharing dialog with three invite rows that send a group's name and password to other apps. The
 * dialog is the click listener for every row. onClick picks a send method by view ID and then
 * passes the matching FacebookShareLogging value to logFB. Each send method builds an ACTION_SEND
 * intent around the same message and starts it, wrapped in a chooser, from the stored Activity.
 */
package dialogs.n;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import de.lorvolin.dtfussball.R;

public class DialogShareGroup extends Dialog implements View.OnClickListener {

    /**
     * Holds the Activity passed to the constructor, so startActivity runs from an activity
     * context.
     */
    private Context context;
    private String groupName, groupPassword;
    RelativeLayout rlInviteMail, rlInviteWhatsapp, rlInviteOther;

    public DialogShareGroup(Activity context, String groupName, String groupPassword) {
        super(context, R.style.FullHeightDialog);
        this.context = context;
        this.groupName = groupName;
        this.groupPassword = groupPassword;
        setContentView(R.layout.dialog_share_group);

        rlInviteMail = (RelativeLayout) findViewById(R.id.choosegroup_ll_invite_mail);
        rlInviteWhatsapp = (RelativeLayout) findViewById(R.id.choosegroup_ll_invite_whatsapp);
        rlInviteOther = (RelativeLayout) findViewById(R.id.choosegroup_ll_invite_other);

        rlInviteMail.setOnClickListener(this);
        rlInviteWhatsapp.setOnClickListener(this);
        rlInviteOther.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        FacebookShareLogging log = null;
        // Each row ID maps to one enum value and one send method.
        switch (v.getId()) {
            case R.id.choosegroup_ll_invite_mail:
                log = FacebookShareLogging.MAIL;
                sendMail();
                break;
            case R.id.choosegroup_ll_invite_whatsapp:
                log = FacebookShareLogging.WHATSAPP;
                sendWhatsapp();
                break;
            case R.id.choosegroup_ll_invite_other:
                log = FacebookShareLogging.OTHER;
                sendOther();
                break;
        }
        logFB(log);
    }

    private void logFB(FacebookShareLogging log) {
    }

    /**
     * Leaves the target open, so the chooser lists every app that accepts plain text.
     */
    private void sendOther() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getShareMessage());
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "Send via"));
    }

    /**
     * The intent is limited to one app package. resolveActivity checks that this package can
     * handle the intent; when it cannot, a toast appears and nothing is started.
     */
    private void sendWhatsapp() {
        Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.setType("text/plain");
        String text = getShareMessage();

        waIntent.setPackage("com.whatsapp");

        if (waIntent.resolveActivity(context.getPackageManager()) != null) {
            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(Intent.createChooser(waIntent, "Send Whatsapp"));
        } else {
            Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The mail variant declares HTML content and adds the share subject next to the text.
     */
    private void sendMail() {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_SUBJECT, getShareSubject());
        intent.putExtra(Intent.EXTRA_TEXT, getShareMessage());

        context.startActivity(Intent.createChooser(intent, "Send Email"));
    }

    /**
     * The group name and password fill the format arguments of share_message_group, in that order.
     * A fixed link follows directly, with no separator added here.
     */
    private String getShareMessage() {
        return    context.getString(R.string.share_message_group, groupName, groupPassword)
                + "http://m.tippspiel-apps.example/2-liga-tippspiel.htm";
    }

    private String getShareSubject() {
        return context.getString(R.string.share_subject);
    }

    /**
     * Maps each share channel to a short event name. toString returns that name rather than the
     * constant's name.
     */
    private enum FacebookShareLogging {
        WHATSAPP("invite_whatsapp"),
        MAIL("invite_mail"),
        OTHER("invite_other");

        String log;

        FacebookShareLogging(String log) {
            this.log = log;
        }

        @Override
        public String toString() {
            return log;
        }
    }
}
