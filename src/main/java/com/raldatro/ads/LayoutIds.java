package com.raldatro.ads;

import com.game.BallBlast.R;

public class LayoutIds {
    public static int dialog_login = R.layout.dialog_login;
    public static int dialog_prevention = R.layout.dialog_prevention;
    public static int dialog_privacy = R.layout.dialog_privacy;
}
