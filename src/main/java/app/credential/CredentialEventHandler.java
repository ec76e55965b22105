/*
 * Forwards credential statistics events to one HA reporter held in a static field, built on the
 * first event under a class lock; the base handler gets the source's service name.
 */
package app.credential;

import android.content.Context;

import com.huawei.wisesecurity.kfs.ha.b_2;
import com.huawei.wisesecurity.ucs.common.report.ReportOption;
import com.huawei.wisesecurity.ucs.credential.outer.HACapability;

import report.BaseHandler;
import stat.event.StatEvent;

public class CredentialEventHandler
    extends BaseHandler
    implements HACapability {

  public static b_2 haHandler = null;

  public CredentialEventHandler(CredentialSource credentialSource, ReportOption option) {
    super(credentialSource.getServiceName(),  option);
  }

  @Override
  public String getLogTag() {
    return "Credential";
  }

  @Override
  public String getReporterTag() {
    return "UCS_CREDENTIAL";

  }

  @Override
  public void onEvent(Context context, String deviceId, StatEvent statEvent) {
    // The class lock guards both creation and use, so events from all instances are serialized.
    synchronized (CredentialEventHandler.class) {
      // The HA reporter is created once and shared by all instances
      if (null == haHandler) {
        // A null result leaves the field unset, so the next event retries creation.
        haHandler = getInstance(context, "UCS_CREDENTIAL", "Credential");
      }
      if (null != haHandler) {
        setOobeCheck(haHandler);
        haHandler.onEvent(context, statEvent);
      }
    }
  }
}
