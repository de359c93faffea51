/*
 * Sends a data report and a log upload through the service from ReportProvider to the test server.
 * The server must answer with success and must record both calls, the data report just before the
 * log upload. An empty log must be refused without reaching the server, and a null context must
 * yield no service.
 */
package app.report;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.tormefen.alloc.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Data reports and log uploads go to the server's report endpoint and return its answer. */
@RunWith(RobolectricTestRunner.class)
public class ReportProviderTest {

    @Test
    public void dataReportAndLogUploadAreAnsweredByTheServer() throws Exception {
        TestServer.point();
        Context context = RuntimeEnvironment.getApplication();
        ReportService service = ReportProvider.getReportService(context, "report-key");
        DataReportRequest request = new DataReportRequest();
        request.os = "android";
        DataReportResult result = service.reportData(request);
        assertTrue(result.success);
        assertEquals("SUCCESS", result.resultCode);
        assertTrue(service.uploadLog("20240101,crash,1"));

        List<String> reports = TestServer.server().reports();
        // The two newest recorded entries are this test's calls, so the data report sits second
        // from the end and the upload last.
        String data = reports.get(reports.size() - 2);
        assertTrue(data, data.startsWith("DataReportService/reportData ") && data.contains("android"));
        assertTrue(reports.get(reports.size() - 1).startsWith("BugTrackMessageService/logCollect "));
    }

    @Test
    public void anEmptyLogOrNoContextIsNotUploaded() throws Exception {
        TestServer.point();
        int before = TestServer.server().reports().size();
        assertFalse(ReportProvider.getReportService(RuntimeEnvironment.getApplication(), "report-key").uploadLog(""));
        // An unchanged count of recorded reports shows that the empty log never went out.
        assertEquals(before, TestServer.server().reports().size());
        assertNull(ReportProvider.getReportService(null, "report-key"));
    }
}
