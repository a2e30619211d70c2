package com.raldatro.ads;

import com.game.BallBlast.R;

public class StyleIds {
    public static int PrivacyThemeDialog = R.style.PrivacyThemeDialog;
}
