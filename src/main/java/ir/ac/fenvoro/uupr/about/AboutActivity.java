/*
 * Shows an about screen whose toolbar title uses a bundled font, and wires each contact icon or
 * card to openContact with a fixed index. openContact keeps one ordered array of seven web
 * addresses followed by three mail addresses, so the indices passed from onCreate must follow that
 * order. An index below 7 opens a view of the address, and 7 or above composes mail.
 */
package ir.ac.fenvoro.uupr.about;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import ir.ac.fenvoro.uupr.R;

public final class AboutActivity extends AppCompatActivity {

    /**
     * open the url of a contact or compose a mail to its address
     *
     * @param contactIndex the index into the contact urls and mail addresses
     */
    private final void openContact(int contactIndex) {
        String insta_designer_url = "https://www.instagram.com/example_designer/";
        String linkedin_designer_url = "https://www.linkedin.com/in/example_designer/";

        String git_developer_url = "https://github.com/example-developer/";
        String linkedin_developer_url = "https://www.linkedin.com/in/example-developer/";

        String studio_url = "http://studio.example";
        String calendar_url_string = "http://university.example/calendar";
        String tel_url_string = "http://university.example/tel";

        String mail_designer = "designer@mail.example";
        String mail_developer = "developer@mail.example";
        String mail_egroup = "relations@university.example";

        // urls first, mail addresses from index 7 on
        String[] contacts = {insta_designer_url, linkedin_designer_url, git_developer_url, linkedin_developer_url, studio_url, calendar_url_string, tel_url_string, mail_designer, mail_developer, mail_egroup};

        // contactIndex must lie in 0..9, because any other value makes the array access throw. For
        // example, 5 views the sixth entry, while 8 becomes "mailto:" plus the second mail
        // address.
        if (contactIndex < 7) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(contacts[contactIndex]));
            startActivity(intent);
        } else {
            //mailto
            Uri uri = Uri.parse("mailto:" + contacts[contactIndex]);
            // ACTION_SENDTO with a mailto URI matches only mail apps, and the chooser lets the
            // user pick one each time under the Persian title shown.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, uri), "ارتباط با ایمیل"));
        }
    }

    @Override
    protected void onCreate(Bundle saved_instance_state) {
        super.onCreate(saved_instance_state);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        CollapsingToolbarLayout collapsing_toolbarlayout = findViewById(R.id.toolbar_layout);
        Typeface typeface = android.support.v4.content.res.ResourcesCompat.getFont(this, R.font.vazir);
        // The typeface is set for both states because the layout draws its title separately when
        // collapsed and when expanded.
        collapsing_toolbarlayout.setCollapsedTitleTypeface(typeface);
        collapsing_toolbarlayout.setExpandedTitleTypeface(typeface);

        // Makes the toolbar act as the action bar, so the activity title appears in it.
        setSupportActionBar(toolbar);

        // get clicks of social media and others
        ImageView insta = findViewById(R.id.farshid_insta);
        insta.setOnClickListener(view -> openContact(0));

        ImageView in = findViewById(R.id.farshid_linkedin);
        in.setOnClickListener(view -> openContact(1));

        ImageView git = findViewById(R.id.mehdi_github);
        git.setOnClickListener(view -> openContact(2));

        ImageView in_developer = findViewById(R.id.mehdi_linkedin);
        in_developer.setOnClickListener(view -> openContact(3));

        View studio = findViewById(R.id.evo_link);
        studio.setOnClickListener(view -> openContact(4));

        // Indices 5 to 9 are written as offsets from CALENDAR_BTN. +1 is the telephone page, +2
        // and +3 are the two personal mail addresses, and +4 is the third address, used for
        // reports. The lambdas can capture it because it is never reassigned.
        int CALENDAR_BTN = 5;
        findViewById(R.id.app_card_calendar).setOnClickListener(view -> openContact(CALENDAR_BTN));
        findViewById(R.id.app_card_telephone).setOnClickListener(view -> openContact(CALENDAR_BTN + 1));
        ImageView mail_designer = findViewById(R.id.farshid_mail);
        mail_designer.setOnClickListener(view -> openContact(CALENDAR_BTN + 2));

        ImageView mail_developer = findViewById(R.id.mehdi_mail);
        mail_developer.setOnClickListener(view -> openContact(CALENDAR_BTN + 3));

        //report
        findViewById(R.id.app_card_report).setOnClickListener(view -> openContact(CALENDAR_BTN + 4));

    }
}
