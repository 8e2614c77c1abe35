/*
 * Runs the plug-in end to end through the console Server and checks what it prints and the files
 * it saves under plugins/KTitles. The run helper builds a server on first use and drops it once a
 * line returns false. Lines after stop therefore load the plug-in again on the same temporary
 * folder, which is how restarts are tested. Output is cleared at each run call, so an assertion
 * sees only the text its own lines printed.
 */
package io.bitbucket.kethas.ktitles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Each test drives the plug-in through the stand-in server, as its console lines do.
public class KTitlesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    /**
     * Creating the server inside the loop, not up front, lets a line after stop start a new one
     * within the same call, as stop followed by join Steve does below.
     */
    private String run(String... lines) throws Exception {
        output.reset();
        for (String line : lines) {
            if (server == null) server = new Server(folder.getRoot(), new PrintStream(output, true, "UTF-8"));
            if (!server.run(line)) server = null;
        }
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/KTitles/" + name).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void titlesAndPlayersOutliveARestart() throws Exception {
        // Steve holds no token, so the create rests on the ktitles.item.bypass grant; slot 12 of
        // the colour window then picks red.
        run("join Steve", "perm Steve ktitles.item.bypass", "Steve /titlecreate Hero", "Steve /titlecolor", "click Steve 12");
        // Both JSON files still hold empty arrays here, because the create and the colour change
        // stay in memory until a save.
        assertTrue(read("config.yml").contains("title-token-display-name"));
        assertEquals("[]", read("titles.json"));
        assertEquals("[]", read("playerdata.json"));

        // The first timed save comes at tick 12000: 11999 ticks print and write nothing, and one
        // more prints the saving line and writes the red title.
        assertEquals("", run("tick 11999"));
        assertEquals("[]", read("titles.json"));
        assertEquals("[KTitles] Saving files...\n", run("tick 1"));
        assertTrue(read("titles.json").contains("\"color\": \"RED\""));

        // With no tick since, Star and its slot-14 yellow reach disk through the onDisable that
        // stop runs, and the join's new server reads them back.
        run("Steve /titlecreate Star", "Steve /titlecolor", "click Steve 14", "stop", "join Steve");
        assertEquals("§eStar\n", run("papi Steve %ktitles_title%"));
        // The new server's Steve has had no perm lines, so these grants come from the plug-in on
        // join, each named by owner and lower-cased title.
        assertTrue(server.player("Steve").hasPermission("ktitles.titles.Steve.hero"));
        assertTrue(server.player("Steve").hasPermission("ktitles.titles.Steve.star"));
        run("quit Steve");
        assertFalse(server.player("Steve").hasPermission("ktitles.titles.Steve.star"));
    }

    @Test
    public void playerCreatesTitleWithOneToken() throws Exception {
        // The debug grant gives Steve 32 tokens; the create below spends one, leaving 31 in slot
        // 0.
        run("join Steve", "perm Steve ktitle.debug", "Steve /titledebug");
        assertEquals("[Steve] §aTitle created!\n§fBig Hero\nno window open\ninventory\n  0 PAPER x31 §aTitle Token\n",
                run("Steve /titlecreate Big Hero", "papi Steve %ktitles_title%", "show Steve"));
        assertTrue(server.player("Steve").hasPermission("ktitles.titles.Steve.big_hero"));

        assertEquals("[Steve] §cYou already have that title.\n", run("Steve /titlecreate Big Hero"));
        assertEquals("[Steve] §cThat title holds a blacklisted word.\n", run("Steve /titlecreate The Admin"));
        // With no title onCommand returns false, so the server prints the usage line from
        // plugin.yml.
        assertEquals("[Steve] /titlecreate <title>\n", run("Steve /titlecreate"));
        assertEquals("[Steve] §aTitle created!\n§fThe Admin\n",
                run("perm Steve ktitles.blacklist.bypass", "Steve /titlecreate The Admin", "papi Steve %ktitles_title%"));

        assertEquals("[Alex] §cYou need a title token to create a title.\n[]\n",
                run("join Alex", "Alex /titlecreate Nobody", "papi Alex [%ktitles_title%]"));
        run("op Alex", "Alex /titles");
        assertFalse(run("show Alex").contains("Nobody"));
    }

    @Test
    public void consoleCreatesServerTitle() throws Exception {
        // The console needs no token, and repeating the same server title prints an empty message
        // rather than an error.
        assertEquals("[console] great success!\n[console] \n", run("/titlecreate VIP", "/titlecreate VIP"));
        run("join Alex", "Alex /titles");
        assertFalse(run("show Alex").contains("VIP"));
        run("perm Alex ktitles.titles.server.t.vip", "Alex /titles");
        assertEquals("window Titles\n  0 PAPER x1 §fVIP\n  49 THIN_GLASS x1 Clear Title\ninventory\n", run("show Alex"));
    }

    @Test
    public void titleDebugGivesTokensToHoldersOfItsPermission() throws Exception {
        run("join Steve", "Steve /titledebug");
        assertEquals("no window open\ninventory\n", run("show Steve"));
        run("perm Steve ktitle.debug", "Steve /titledebug");
        assertEquals("no window open\ninventory\n  0 PAPER x32 §aTitle Token\n", run("show Steve"));
    }

    @Test
    public void titlesWindowPicksClearsAndTurnsPages() throws Exception {
        run("join Steve", "perm Steve ktitles.item.bypass", "Steve /titlecreate Hero", "join Alex", "perm Alex ktitles.titles.*");
        // With ktitles.titles.* Alex sees and picks Steve's title; the click is cancelled, so the
        // paper stays in the window and Alex's inventory stays empty.
        assertEquals("window Titles\n  0 PAPER x1 §fHero\n  49 THIN_GLASS x1 Clear Title\ninventory\n§fHero\n",
                run("Alex /titles", "click Alex 0", "show Alex", "papi Alex %ktitles_title%"));
        assertEquals("[]\n", run("click Alex 49", "papi Alex [%ktitles_title%]"));

        // Hero plus t2 to t45 makes 45 titles, exactly slots 0 to 44 of one page, so no Next Page
        // arrow appears yet.
        for (int i = 2; i <= 45; i++) run("/titlecreate t" + i);
        assertFalse(run("Alex /titles", "show Alex").contains("Next Page"));
        run("/titlecreate t46", "Alex /titles");
        // A 46th title needs a second page; the arrow's amount 2 matches the page it opens, as the
        // Previous Page arrow's 1 does below.
        assertTrue(run("show Alex").contains("  53 ARROW x2 Next Page\n"));
        assertEquals("window Titles\n  0 PAPER x1 §ft46\n  45 ARROW x1 Previous Page\n  49 THIN_GLASS x1 Clear Title\ninventory\n",
                run("click Alex 53", "show Alex"));
        assertTrue(run("click Alex 45", "show Alex").contains("  44 PAPER x1 §ft45\n"));

        assertEquals("[console] only for players!\n", run("/titles"));
    }

    @Test
    public void titleColorWindowColoursAndFormats() throws Exception {
        run("join Steve", "perm Steve ktitles.item.bypass");
        assertEquals("[Steve] §cYou have no title: pick one with /titles.\n", run("Steve /titlecolor"));
        run("Steve /titlecreate Hero", "Steve /titlecolor");
        // Slot 12 sets red, slot 16 adds bold on top, and slot 20 leaves plain red again.
        assertEquals("§cHero\n§c§lHero\n§cHero\n", run("click Steve 12", "papi Steve %ktitles_title%",
                "click Steve 16", "papi Steve %ktitles_title%", "click Steve 20", "papi Steve %ktitles_title%"));
        run("join Alex", "perm Alex ktitles.item.bypass", "Alex /titlecreate Ace", "Alex /titlecolor");
        assertEquals("no window open\ninventory\n§cAce\n", run("click Steve 35", "show Steve", "click Alex 12", "papi Alex %ktitles_title%"));
        run("click Alex 35");
        // Once both colour windows are closed through slot 35, no click handler is left
        // registered.
        assertEquals(0, server.getPluginManager().getHandlers(InventoryClickEvent.class).getRegisteredListeners().length);
    }

    @Test
    public void placeholderShowsCurrentTitle() throws Exception {
        run("join Steve", "join Alex", "perm Steve ktitles.item.bypass", "Steve /titlecreate Hero");
        assertEquals("<§fHero> %ktitles_other%\n<>\n",
                run("papi Steve <%ktitles_title%> %ktitles_other%", "papi Alex <%ktitles_title%>"));
    }
}
