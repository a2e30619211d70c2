/*
 * Static configuration strings for the ad platform: app id, app key and ad position ids, each
 * produced by StringFog.decrypt when the class is initialized. GameSdk reads SPLASH_POSITION_ID,
 * AppId and AppKey from here. AppId, AppKey, APP_ID and SPLASH_POSITION_ID are not final, so they
 * can be reassigned at run time.
 */
package com.game.BallBlast;

import com.game.mmcj.cn.honor.StringFog;

public class Constans {

    /**
     * 小米Id
     */
    public static final String MI_FLOAT_ICON_ID =
            StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * app id 小米id
     */
    public static String AppId =
            StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * app  key 小米key
     */
    public static String AppKey =
            StringFog.decrypt(new byte[]{},
                    new byte[]{});
    /**
     * A plain literal, separate from AppId; GameSdk passes AppId, not this field, to initApp.
     */
    public static String APP_ID = "";
    /**
     * 开屏 小米
     */
    public static String SPLASH_POSITION_ID =
            StringFog.decrypt(new byte[]{},
                    new byte[]{});
    // 默认的Banner广告位ID（小米平台）
    public static final String DEFAULT_BANNER_POSITION_ID =
            StringFog.decrypt(new byte[]{}, new byte[]{});
    // 默认的插屏广告位ID（小米平台）
    public static final String DEFAULT_INTERSTIAL_POSITION_ID =
            StringFog.decrypt(new byte[]{},
                    new byte[]{}
            );
    // 备用的Banner广告位ID（小米平台）
    public static final String SUPPLY_BANNER_POSITION_ID =
            StringFog.decrypt(new byte[]{}, new byte[]{}
            );
    // 备用的插屏广告位ID（小米平台）
    public static final String SUPPLY_INTERSTIAL_POSITION_ID =
            StringFog.decrypt(new byte[]{},
                    new byte[]{}
            );
    //默认的激励视频广告位ID（小米平台）
    public static final String DEFAULT_RewardVideo_POSITION_ID =
            StringFog.decrypt(new byte[]{}, new byte[]{}
            );
}
