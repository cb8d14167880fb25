// Stand-in for the obfuscated name of the AppCompat activity base.
package b.b.c;

import androidx.appcompat.app.AppCompatActivity;

public class g extends AppCompatActivity {
}
