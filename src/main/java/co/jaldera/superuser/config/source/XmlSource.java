/*
 * Turns one XML configuration stream into typed lists with a pull parser, one getter per list.
 * Every getter follows the same path: it reaches a section element with advanceToTag, loops
 * advanceToTag over that section's item children, and collects either the pkg attribute or, for
 * menus, attributes plus child-element text into model objects. Tag names match
 * case-insensitively. On any exception the stack trace is printed and the partly built list is
 * cleared, so a getter returns either everything it parsed or an empty list, never null. All
 * getters read forward through the one stream passed in, so only the first call on an instance
 * starts at the document's beginning.
 */
package co.jaldera.superuser.config.source;

import android.util.Xml;

import co.jaldera.superuser.config.model.BlacklistItem;
import co.jaldera.superuser.config.model.BootBlacklistItem;
import co.jaldera.superuser.config.model.BootWhitelistItem;
import co.jaldera.superuser.config.model.FreezeItem;
import co.jaldera.superuser.config.model.MenuItem;
import co.jaldera.superuser.config.model.MenuType;
import co.jaldera.superuser.config.model.WhitelistItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class XmlSource implements ListSource {
    /**
     * Shared by every getter and neither reset nor closed here, so each parse continues from
     * wherever the previous one left the stream.
     */
    private final InputStream input;
    private static String namespace = "";

    XmlSource(InputStream inputStream) {
        this.input = inputStream;
    }

    // Moves to the next start tag named beginTag; returns false once endTag closes or the document ends.
    private static boolean advanceToTag(XmlPullParser parser, String beginTag, String endTag) throws IOException, XmlPullParserException {
        // Example: searching for root in <data><root/></data> from the document start, next()
        // gives <data>, which does not match, then <root>, which does, so the method returns true
        // with the parser on <root> and its attributes readable.
        boolean found = false;
        boolean endReached = false;
        int eventType = parser.getEventType();

        // next() runs before the first check, so a tag the parser already sits on is never matched.
        while (eventType != XmlPullParser.END_DOCUMENT && !found && !endReached) {
            parser.next();
            eventType = parser.getEventType();
            // Start tags are compared only with beginTag and end tags only with endTag, so other
            // elements may open and close in between without ending the search; reaching the
            // document end returns false.
            if (eventType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase(beginTag)) {
                found = true;
            } else if (eventType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase(endTag)) {
                endReached = true;
            }
        }

        return found;
    }

    /**
     * Trace for <data><root><whitelist><item pkg="a.b"/></whitelist></root></data>: root and then
     * whitelist are found, the loop adds a.b, then it steps over </item>, stops at </whitelist>
     * and returns [a.b].
     */
    @Override
    public final List getWhitelist() {
        WhitelistItem item;
        List whitelist = new LinkedList();
        XmlPullParser parser = Xml.newPullParser();

        try {
            // Reads through a reader with the platform default charset, while the other getters
            // hand the parser the raw stream with UTF-8.
            parser.setInput(new BufferedReader(new InputStreamReader(input)));
            // The whitelist search ends at </root>, so a whitelist under boot is not picked up
            // here; both searches must succeed before any item is read.
            if (advanceToTag(parser, "root", "data") && advanceToTag(parser, "whitelist", "root")) {
                while (advanceToTag(parser, "item", "whitelist")) {
                    String packageName = parser.getAttributeValue(namespace, "pkg");
                    // An item without a pkg attribute is skipped rather than failing the parse.
                    if (packageName != null) {
                        item = new WhitelistItem(packageName);
                        whitelist.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Items gathered before the failure are discarded, so callers get an empty list
            // instead of a partial one.
            whitelist.clear();
        }

        return whitelist;
    }

    @Override
    public final List getBlacklist() {
        LinkedList blacklist = new LinkedList();
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(input, "UTF-8");
            // Reads the blacklist under root; the blacklist under boot is read by
            // getBootBlacklist.
            if (advanceToTag(parser, "root", "data") && advanceToTag(parser, "blacklist", "root")) {
                while (advanceToTag(parser, "item", "blacklist")) {
                    String packageName = parser.getAttributeValue(namespace, "pkg");
                    if (packageName != null) {
                        BlacklistItem blacklistItem = new BlacklistItem(packageName);
                        blacklist.add(blacklistItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            blacklist.clear();
        }

        return blacklist;
    }

    @Override
    public final List getBootWhitelist() {
        LinkedList bootwhitelist = new LinkedList();
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(input, "UTF-8");
            // The first search matches only a start tag named boot, so a root section before it,
            // including its own whitelist, is passed over.
            if (advanceToTag(parser, "boot", "data") && advanceToTag(parser, "whitelist", "boot")) {
                while (advanceToTag(parser, "item", "whitelist")) {
                    String packageName = parser.getAttributeValue(namespace, "pkg");
                    if (packageName != null) {
                        BootWhitelistItem whitelistItem = new BootWhitelistItem(packageName);
                        bootwhitelist.add(whitelistItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            bootwhitelist.clear();
        }

        return bootwhitelist;
    }

    @Override
    public final List getBootBlacklist() {
        LinkedList bootBlacklist = new LinkedList();
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(input, "UTF-8");
            // Mirrors getBootWhitelist for boot > blacklist > item pkg.
            if (advanceToTag(parser, "boot", "data") && advanceToTag(parser, "blacklist", "boot")) {
                while (advanceToTag(parser, "item", "blacklist")) {
                    String packageName = parser.getAttributeValue(namespace, "pkg");
                    if (packageName != null) {
                        BootBlacklistItem blacklistItem = new BootBlacklistItem(packageName);
                        bootBlacklist.add(blacklistItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            bootBlacklist.clear();
        }

        return bootBlacklist;
    }

    @Override
    public final List getFreezeList() {
        LinkedList freezelist = new LinkedList();
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(input, "UTF-8");
            // The freeze element may sit at any depth before </data>, not only under root.
            if (advanceToTag(parser, "freeze", "data")) {
                while (advanceToTag(parser, "item", "freeze")) {
                    String packageName = parser.getAttributeValue(namespace, "pkg");
                    if (packageName != null) {
                        FreezeItem freezeItem = new FreezeItem(packageName);
                        freezelist.add(freezeItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            freezelist.clear();
        }

        return freezelist;
    }

    /**
     * Reads data > menu > item. Each item's type attribute decides how its children are read: 1
     * gives a Url entry with one url child, while 2 gives a Dialog entry and 4 a DetailDialog
     * entry, whose children fill optional fields until </item>. Items of any other type are passed
     * over by the next advanceToTag and take no index.
     */
    @Override
    public final List getMenuItems() {
        LinkedList menuList = new LinkedList();
        XmlPullParser parser = Xml.newPullParser();
        // Index for the next kept item; it advances only for types 1, 2 and 4, so items typed 1,
        // 3, 2 get indexes 0 and 1.
        int count = 0;

        try {
            parser.setInput(input, "UTF-8");
            if (advanceToTag(parser, "menu", "data")) {
                while (advanceToTag(parser, "item", "menu")) {
                    // The type, title, sub and icon attributes are required: if one is missing,
                    // parseInt or trim throws and the catch empties the whole menu.
                    int type = Integer.parseInt(parser.getAttributeValue(namespace, "type"));
                    // Trimmed and then URL-decoded, so a title of Get+more%21 becomes Get more!;
                    // the icon attribute is trimmed but not decoded.
                    String title = URLDecoder.decode(parser.getAttributeValue(namespace, "title").trim());
                    String subTitle = URLDecoder.decode(parser.getAttributeValue(namespace, "sub").trim());
                    String iconName = parser.getAttributeValue(namespace, "icon").trim();

                    MenuItem item = null;
                    if (type == 1) {
                        item = new MenuItem(count++, title, subTitle, iconName, MenuType.Url);

                        // A url child is required: if the search stops at </item> instead,
                        // nextText is called while not on a start tag and throws, emptying the
                        // list. This url is kept untrimmed, unlike the urls of types 2 and 4.
                        advanceToTag(parser, "url", "item");
                        item.url = parser.nextText();
                        menuList.add(item);
                    } else if (type == 2) {
                        item = new MenuItem(count++, title, subTitle, iconName, MenuType.Dialog);

                        // The item is only added once its closing tag is reached.
                        int eventType = parser.getEventType();
                        // nextText leaves the parser on the child's end tag, so the next pass
                        // moves on to the following sibling, and unrecognised children are stepped
                        // over. A self-closing type-2 item hits its end tag at once and is added
                        // with only its attribute fields.
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            parser.next();
                            eventType = parser.getEventType();
                            if (eventType == XmlPullParser.START_TAG) {
                                String name = parser.getName();
                                if (name.equalsIgnoreCase("url")) {
                                    item.url = parser.nextText().trim();
                                } else if (name.equalsIgnoreCase("desc")) {
                                    item.description = URLDecoder.decode(parser.nextText().trim());
                                } else if (name.equalsIgnoreCase("pkg")) {
                                    item.packageName = parser.nextText().trim();
                                } else if (name.equalsIgnoreCase("name")) {
                                    item.appName = URLDecoder.decode(parser.nextText().trim());
                                } else if (name.equalsIgnoreCase("title")) {
                                    // The title child fills dialogTitle; the title attribute has
                                    // already filled title.
                                    item.dialogTitle = URLDecoder.decode(parser.nextText().trim());
                                } else if (name.equalsIgnoreCase("code")) {
                                    // A non-numeric code throws here and empties the whole menu
                                    // through the catch.
                                    item.code = Integer.parseInt(parser.nextText().trim());
                                } else if (name.equalsIgnoreCase("class")) {
                                    item.activityClass = parser.nextText().trim();
                                }
                            } else if (eventType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase("item")) {
                                menuList.add(item);
                                break;
                            }
                        }
                    } else if (type == 4) {
                        // Same loop as type 2 plus brief and an icon child; the icon child's text
                        // goes to iconUrl, while the icon attribute has already gone to iconName.
                        item = new MenuItem(count++, title, subTitle, iconName, MenuType.DetailDialog);

                        int eventType = parser.getEventType();
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            parser.next();
                            eventType = parser.getEventType();
                            if (eventType == XmlPullParser.START_TAG) {
                                String name = parser.getName();
                                if (name.equalsIgnoreCase("url")) {
                                    item.url = parser.nextText().trim();
                                } else if (name.equalsIgnoreCase("desc")) {
                                    item.description = URLDecoder.decode(parser.nextText().trim());
                                } else if (name.equalsIgnoreCase("pkg")) {
                                    item.packageName = parser.nextText().trim();
                                } else if (name.equalsIgnoreCase("name")) {
                                    item.appName = URLDecoder.decode(parser.nextText().trim());
                                } else if (name.equalsIgnoreCase("title")) {
                                    item.dialogTitle = URLDecoder.decode(parser.nextText().trim());
                                } else if (name.equalsIgnoreCase("brief")) {
                                    item.brief = URLDecoder.decode(parser.nextText().trim());
                                } else if (name.equalsIgnoreCase("icon")) {
                                    item.iconUrl = parser.nextText().trim();
                                } else if (name.equalsIgnoreCase("code")) {
                                    // As for type 2, a non-numeric code throws and empties the
                                    // whole menu.
                                    item.code = Integer.parseInt(parser.nextText().trim());
                                } else if (name.equalsIgnoreCase("class")) {
                                    item.activityClass = parser.nextText().trim();
                                }
                            } else if (eventType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase("item")) {
                                menuList.add(item);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Entries completed before the failure are dropped as well, so a single bad item
            // leaves the menu empty.
            menuList.clear();
        }

        return menuList;
    }
}
