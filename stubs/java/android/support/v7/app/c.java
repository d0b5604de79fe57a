// Stand-in for the Android support library's obfuscated activity base class (not served by any registry here).
package android.support.v7.app;

public class c extends AppCompatActivity {
}
