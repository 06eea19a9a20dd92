package com.TorlaDor.ASDIH.Crazymoto3D;

import android.app.Activity;

import com.gamemenu.engine.SDK;

/**
 * Both link helpers ignore the package name or URL they receive and call SDK.onShowMore;
 * InitLinkTool only stores the activity, which nothing here reads.
 */
public class LinkTool {
  private static Activity act = null;
  
  public static void InitLinkTool(Activity act) {
    LinkTool.act = act;
  }
  
  public void DetailByGooglePlay(String pkgName) {
    SDK.onShowMore();
  }
  
  public static void LinkByDefaultBrowser(String url) {
    SDK.onShowMore();
  }
}
