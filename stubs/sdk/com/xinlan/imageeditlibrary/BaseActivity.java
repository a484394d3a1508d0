// Stand-in for xinlan image edit library (not served by any registry): only the members this app calls.
package com.xinlan.imageeditlibrary;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
