/*
 * Drives a resource pack through the SDK's download chain against the local test server, then
 * loads a page through SonicEngineV2. fetch builds a Version naming one resource and runs
 * DownloadTask, UnZipTask, WriteTask and UpdateVersionTask, nested in that order, under
 * runBlocking. It returns every error the chain reports. One test expects the unpacked template
 * and version.json on disk and a file URL in the WebView, one gives a wrong md5 and expects a
 * single download error with nothing unpacked, and one checks which hosts get the language and
 * inset query parameters.
 */
package com.ixriza.sdk.component.resourcemanager

import android.webkit.WebView
import com.ixriza.sdk.component.http.IxriZaHttp
import com.ixriza.sdk.core.http.HttpEventListener
import okhttp3.EventListener
import com.ixriza.sdk.component.preload.v2.SonicEngineV2
import com.ixriza.sdk.component.resourcemanager.net.Resource
import com.ixriza.sdk.component.resourcemanager.net.ResourceInfo
import com.ixriza.sdk.component.resourcemanager.net.Version
import com.ixriza.sdk.component.resourcemanager.task.DownloadTask
import com.ixriza.sdk.component.resourcemanager.task.UnZipTask
import com.ixriza.sdk.component.resourcemanager.task.UpdateVersionTask
import com.ixriza.sdk.component.resourcemanager.task.WriteTask
import com.ixriza.sdk.component.util.AppUtil
import com.ixriza.sdk.component.util.EncryptUtil
import com.ixriza.sdk.social.SocialTestHosts
import java.io.File
import kotlinx.coroutines.runBlocking
import org.cocos2dx.lua.GameDriver
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.SocialEndpoint

/**
 * A resource pack as the resource-version answer names it: downloaded from the stand-in server,
 * checked against its md5, unzipped into the page's template folder (where fetchH5Files puts it),
 * its version written beside it; the page then loads from that template.
 */
@RunWith(RobolectricTestRunner::class)
class ResourcePackTest {
    /**
     * Pack "3" of the endpoint's table; its business, version, path and zip size feed the Resource
     * in fetch, and the !! fails every test of the class if the table lacks it.
     */
    private val pack = SocialEndpoint.PACKS["3"]!!

    /** The folder fetchH5Files gives a page: v2Preload/<md5 of scheme, host and path>/Template. */
    private fun templateOf(page: String) = File(AppUtil.getContext().cacheDir,
        "v2Preload/" + EncryptUtil.md5("http127.0.0.1" + page.substringAfter(":" + stubs.server.SdkServer.PORT)) + "/Template")

    /**
     * The download goes through the SDK's shared OkHttp builder, whose HttpEventListener stops
     * every call here (HttpMetric's hidden charset name): the test takes the listener off for it.
     */
    private fun fetch(md5: String, template: File): List<String> {
        // The builder is shared by the SDK, so the listener put back at the end of fetch matters
        // to every later test.
        IxriZaHttp.config().okHttpClientBuilder.eventListener(EventListener.NONE)
        val errors = mutableListOf<String>()
        // The zip size travels as a string, and the md5 parameter rather than pack.md5 decides
        // whether the check passes, which the wrong-md5 test relies on.
        val version = Version(SocialTestHosts.SERVER + "resourceUpdate", "",
            listOf(Resource(pack.business, pack.version, ResourceInfo(pack.path(), false, md5, pack.zip.size.toString()), savePath = template.path)))
        runBlocking {
            // Each task wraps the next, so the download runs first and the version update last;
            // the context map carries the Version under "version" and the start time, and each
            // error message the chain reports lands in errors.
            DownloadTask(UnZipTask(WriteTask(UpdateVersionTask()))).addErrInterrupt { errors.add(it) }
                .execute(hashMapOf("version" to version, "startTime" to System.currentTimeMillis()))
        }
        IxriZaHttp.config().okHttpClientBuilder.eventListener(HttpEventListener("Common"))
        return errors
    }

    @Test
    fun aPackIsCheckedUnzippedAndServesItsPageTemplate() {
        // The SDK is started before SocialTestHosts.point, the same order in both pack tests.
        GameDriver.start()
        SocialTestHosts.point()
        val page = SocialTestHosts.SERVER + "communityH5/"
        val template = templateOf(page)

        // An empty error list is fetch's only sign that the whole chain succeeded.
        assertEquals(emptyList<String>(), fetch(pack.md5, template))

        assertTrue(File(template, "index.html").readText().contains("template 3 1.0.1"))
        // version.json lies in the page folder, one level above Template.
        assertEquals("1.0.1", JSONObject(File(template.parentFile, "version.json").readText()).getString("version"))
        val web = WebView(RuntimeEnvironment.getApplication())
        // Arguments: the page, the white-listed hosts, language "ar", the id "1000001", a
        // safe-area top of 20 and a title height of 44.
        val returned = SonicEngineV2.loadHtml(web, page, listOf("127.0.0.1"), "ar", "1000001", 20, 44)
        // With the template on disk the WebView gets a file URL carrying the same query, while the
        // method returns the http page URL with that query.
        assertEquals("file://" + template.path + "/index.html?lang=ar&safeAreaTop=20&titleHeight=44", shadowOf(web).lastLoadedUrl)
        assertEquals("$page?lang=ar&safeAreaTop=20&titleHeight=44", returned)
        // The page's background colour is expected as #22302a once its pack has been unpacked.
        assertEquals("#22302a", SonicEngineV2.getBgColor(page, null, "1000001"))
        assertTrue(SonicEngineV2.hasLocalResource(page, "1000001"))
    }

    @Test
    fun aPackWhoseMd5DiffersIsNotUnpacked() {
        GameDriver.start()
        SocialTestHosts.point()
        val template = templateOf(SocialTestHosts.SERVER + "faqH5/")

        // A 32-character value that differs from the pack's real md5, so the check after the
        // download fails.
        val errors = fetch("0".repeat(32), template)

        assertEquals(1, errors.size)
        // The message doubles as the assertion text, so a failing run shows which error arrived.
        assertTrue(errors[0], errors[0].startsWith("Failed to download"))
        // A failed check leaves no unpacked index.html in the template folder.
        assertFalse(File(template, "index.html").exists())
    }

    @Test
    fun onlyAWhiteListedHostsPageGetsTheLanguageAndInsets() {
        GameDriver.start()
        val web = WebView(RuntimeEnvironment.getApplication())

        SonicEngineV2.loadHtml(web, "http://127.0.0.1:1/event/a?x=1", listOf("127.0.0.1"), "en", "1000001", 0, 48)
        assertEquals("http://127.0.0.1:1/event/a?x=1&lang=en&safeAreaTop=0&titleHeight=48", shadowOf(web).lastLoadedUrl)
        // elsewhere.test is not in the list, so its URL is loaded untouched.
        SonicEngineV2.loadHtml(web, "http://elsewhere.test/b", listOf("127.0.0.1"), "en", "1000001", 0, 48)
        assertEquals("http://elsewhere.test/b", shadowOf(web).lastLoadedUrl)
    }
}
