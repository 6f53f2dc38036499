/*
 * Routes help-page links: mailto links open a send chooser addressed to the link's recipient with
 * a fixed subject, and other URLs load in the same WebView.
 */
package com.evbefen.fyio;

import android.content.Intent;
import android.net.MailTo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient
  extends WebViewClient
{
  final HelpDialog dialog;

  HelpWebViewClient(HelpDialog helpDialog)
  {
      this.dialog = helpDialog;
  }

  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
      if (url.startsWith("mailto:"))
      {
          MailTo mailTo = MailTo.parse(url);
          Intent intent = new Intent(Intent.ACTION_SEND);
          intent.setType("message/rfc822");
          intent.putExtra(Intent.EXTRA_EMAIL, new String[] { mailTo.getTo() });
          intent.putExtra(Intent.EXTRA_SUBJECT, "ForYourIrisOnly feedback");

          HelpDialog.appContext.startActivity( Intent.createChooser(intent, "Send feedback ..."));
      }
      else
      {
          view.loadUrl(url);
      }

      // Returning true in both branches keeps the WebView from handling any navigation on its own.
      return true;
  }
}
