// Stand-in server part: the audio Bible catalogue, the audio square's albums and tracks, favourites and play history.
package standin.server;

import static standin.server.StandInServer.after;
import static standin.server.StandInServer.list;
import static standin.server.StandInServer.map;
import static standin.server.StandInServer.num;
import static standin.server.StandInServer.page;
import static standin.server.StandInServer.row;
import static standin.server.StandInServer.same;
import static standin.server.StandInServer.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class MediaRoutes {
    static final String CDN = "https://media.scripture-cdn.example";
    /** The fields that tell one favourite or played item from another. */
    private static final String[] ITEM = {"type", "albumid", "volumeid", "chapterid", "uaudioid", "bibleid"};
    private final StandInServer s;

    MediaRoutes(StandInServer server) {
        s = server;
        // the audio Bible
        s.on("/pub/bible/available/all/group/ad", r -> {
            List<Object> bibles = new ArrayList<>();
            for (Map<String, Object> bible : s.bibles()) {
                if (Boolean.TRUE.equals(bible.get("audio"))) {
                    bibles.add(row("id", str(bible.get("id")), "name", bible.get("name"), "s_name", bible.get("s_name")));
                }
            }
            return bibles;
        });
        s.on("/pub/bible/chapters", r -> chapters(Long.parseLong(r.need("volumeId")), "1".equals(r.s("audio"))));
        s.on("/pub/bible/audio/chapters/v2", r -> {
            Map<String, Object> album = null;
            for (Map<String, Object> candidate : s.seedList("albums")) {
                album = album == null && same(candidate.get("type"), 1) ? candidate : album;
            }
            return row("volumeList", chapters(ReadingRoutes.volumeId(r.need("bibleId"), r.i("vNum", 0)), true),
                    "imageId", album == null ? "audio-" + r.s("vNum") : album.get("coverId"), "albumId", album == null ? null : str(album.get("id")));
        });

        // the audio square
        s.on("/pub/audio/album/home/v2", r -> {
            Map<String, Object> daily = null;
            List<Object> categories = new ArrayList<>();
            for (Map<String, Object> category : s.seedList("albumCategories")) {
                if ("spiritual_practice".equals(category.get("englishTitle"))) {
                    List<Map<String, Object>> tracks = new ArrayList<>();
                    for (Map<String, Object> album : albums(category.get("id"))) {
                        for (Map<String, Object> track : s.seedList("tracks")) {
                            if (same(track.get("albumId"), album.get("id"))) {
                                tracks.add(track);
                            }
                        }
                    }
                    if (!tracks.isEmpty()) {
                        Map<String, Object> track = tracks.get((int) (StandInServer.today().toEpochDay() % tracks.size()));
                        Map<String, Object> album = s.seedRow("albums", "id", track.get("albumId"));
                        daily = row("id", str(track.get("id")), "albumId", str(album.get("id")), "title", album.get("name"),
                                "name", track.get("name"), "imageId", album.get("coverId"), "play_counts_begin", plays(track.get("id")));
                    }
                }
            }
            for (Map<String, Object> category : s.seedList("albumCategories")) {
                List<Object> albums = new ArrayList<>();
                for (Map<String, Object> album : albums(category.get("id"))) {
                    albums.add(albumBean(album));
                }
                categories.add(row("id", str(category.get("id")), "title", category.get("title"), "englishTitle", category.get("englishTitle"),
                        "album", albums, "content", daily));
            }
            return row("albumCategoryList", categories, "spiritualityDailyContent", daily);
        });
        s.on("/pub/audio/album/category/list", r -> {
            List<Object> types = new ArrayList<>();
            for (Map<String, Object> category : s.seedList("albumCategories")) {
                types.add(row("id", str(category.get("id")), "name", category.get("title")));
            }
            return types;
        });
        s.on("/pub/audio/album/list", r -> {
            List<Object> albums = new ArrayList<>();
            for (Map<String, Object> album : albums(r.need("cid"))) {
                albums.add(albumBean(album));
            }
            return albums;
        });
        s.on("/pub/audio/album/list/v2", r -> {
            List<Object> oldList = new ArrayList<>();
            List<Object> newList = new ArrayList<>();
            for (Map<String, Object> album : albums(r.need("cid"))) {
                ("new".equals(album.get("testament")) ? newList : oldList).add(row("id", str(album.get("id")),
                        "name", album.get("name") + " " + album.get("subname"), "imageid", album.get("coverId")));
            }
            return row("oldList", oldList, "newList", newList);
        });
        s.on("/pub/audio/album/audio/list", r -> after(tracks(r.need("albumId")), r.s("lastId"), r.i("num", 10)));
        s.on("/pub/audio/album/audio/all", r -> tracks(r.need("albumId")));

        // favourites
        s.on("/usr/audio/collection/upload", r -> {
            for (Object item : list(r.json())) {
                if (find("collects", r.uid(), map(item)) == null) {
                    Map<String, Object> collect = new LinkedHashMap<>(map(item));
                    collect.put("seq", s.nextId());
                    collect.put("owner", r.uid());
                    s.table("collects").add(collect);
                }
            }
            return String.valueOf(s.where("collects", x -> same(x.get("owner"), r.uid())).size());
        });
        s.on("/usr/audio/collection/cancel", r -> {
            s.table("collects").remove(s.found(find("collects", r.uid(), map(r.json())), "收藏"));
            return String.valueOf(s.where("collects", x -> same(x.get("owner"), r.uid())).size());
        });
        s.on("/usr/audio/collection/check", r -> row("collected", find("collects", r.uid(), map(r.json())) != null));
        s.on("/usr/audio/collections", r -> page(latest(s.where("collects", x -> same(x.get("owner"), r.uid()))), r.i("page", 1), r.i("size", 20)));
        s.on("/usr/audio/collection/num", r -> row("num", s.where("collects", x -> same(x.get("owner"), r.uid())).size()));

        // play history
        s.on("/usr/audio/player/record/upload", r -> {
            for (Object item : list(r.json())) {
                Map<String, Object> record = new LinkedHashMap<>(map(item));
                s.table("records").remove(find("records", r.uid(), record));
                record.put("seq", s.nextId());
                record.put("owner", r.uid());
                s.table("records").add(record);
                s.table("plays").add(row("key", playKey(record), "owner", r.uid()));
            }
            return String.valueOf(s.where("records", x -> same(x.get("owner"), r.uid())).size());
        });
        s.on("/usr/audio/player/records/v2", r -> {
            List<Object> records = new ArrayList<>();
            for (Map<String, Object> record : page(latest(s.where("records", x -> same(x.get("owner"), r.uid()))), r.i("page", 1), r.i("size", 20))) {
                Map<String, Object> copy = new LinkedHashMap<>(record);
                copy.put("playCounts", String.valueOf(s.where("plays", x -> same(x.get("key"), playKey(record))).size()));
                records.add(copy);
            }
            return records;
        });
        s.on("/pub/audio/record/empty", r -> {
            int before = s.table("records").size();
            s.table("records").removeIf(x -> r.uid() != null && same(x.get("owner"), r.uid()));
            return String.valueOf(before - s.table("records").size());
        });
        s.on("/usr/audio/last/player/record/v2", r -> {
            List<Object> recent = new ArrayList<>();
            List<Object> types = new ArrayList<>();
            for (Map<String, Object> record : latest(s.where("records", x -> same(x.get("owner"), r.uid())))) {
                if (!types.contains(str(record.get("type")))) {
                    types.add(str(record.get("type")));
                    recent.add(row("recentImageid", record.get("imageId"), "title", record.get("title"), "subtitle", record.get("subtitle"),
                            "albumid", record.get("albumid"), "chapterid", record.get("chapterid"), "volumeid", record.get("volumeid"),
                            "type", record.get("type"), "uaudioid", record.get("uaudioid")));
                }
            }
            return recent;
        });
    }

    /** The chapters of a book of the audio Bible; volumeId is bibleId * 100 + book. */
    private List<Object> chapters(long volumeId, boolean audio) {
        BibleText.Book book = s.book(String.valueOf(volumeId / 100), (int) (volumeId % 100));
        List<Object> chapters = new ArrayList<>();
        for (int c = 1; c <= book.chapters.size(); c++) {
            long id = volumeId * 1000 + c;
            chapters.add(row("id", String.valueOf(id), "number", c, "volume_id", String.valueOf(volumeId), "title", book.title + " " + c,
                    "audioUrl", audio ? CDN + "/audio/bible/" + volumeId + "/" + c + ".wav" : null,
                    "playCounts", plays(id), "volumeIndex", String.valueOf(book.number), "volumeName", book.title,
                    "bibleId", String.valueOf(volumeId / 100), "bibleName", s.bible(String.valueOf(volumeId / 100)).get("name")));
        }
        return chapters;
    }

    private List<Map<String, Object>> albums(Object cid) {
        List<Map<String, Object>> albums = new ArrayList<>();
        for (Map<String, Object> album : s.seedList("albums")) {
            if (same(album.get("cid"), cid)) {
                albums.add(album);
            }
        }
        return albums;
    }

    private Map<String, Object> albumBean(Map<String, Object> album) {
        long plays = 0;
        for (Map<String, Object> track : s.seedList("tracks")) {
            plays += same(track.get("albumId"), album.get("id")) ? plays(track.get("id")) : 0;
        }
        Map<String, Object> bean = new LinkedHashMap<>(album);
        bean.put("id", str(album.get("id")));
        bean.put("playCounts", plays);
        bean.put("bibleId", str(album.get("bibleId")));
        return bean;
    }

    private List<Map<String, Object>> tracks(String albumId) {
        s.found(s.seedRow("albums", "id", albumId), "专辑");
        List<Map<String, Object>> tracks = new ArrayList<>();
        for (Map<String, Object> track : s.seedList("tracks")) {
            if (same(track.get("albumId"), albumId)) {
                tracks.add(row("id", str(track.get("id")), "name", track.get("name"), "url", CDN + "/audio/album/" + track.get("id") + ".wav",
                        "playCounts", plays(track.get("id")), "nickName", track.get("nickName")));
            }
        }
        return tracks;
    }

    /** How often an album track (by id) or a Bible chapter (by chapter id) was played. */
    private long plays(Object id) {
        return s.where("plays", x -> same(x.get("key"), id)).size();
    }

    private static String playKey(Map<String, Object> record) {
        return str(num(record.get("type")) == 1 ? record.get("chapterid") : record.get("uaudioid"));
    }

    private Map<String, Object> find(String table, String owner, Map<String, Object> item) {
        for (Map<String, Object> row : s.table(table)) {
            boolean match = same(row.get("owner"), owner);
            for (String key : ITEM) {
                match &= Objects.equals(str(row.get(key)), str(item.get(key)));
            }
            if (match) {
                return row;
            }
        }
        return null;
    }

    /** Latest first, by the item's timestamp, then by arrival. */
    private static List<Map<String, Object>> latest(List<Map<String, Object>> rows) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> num(a.get("timestamp")) != num(b.get("timestamp")) ? Long.compare(num(b.get("timestamp")), num(a.get("timestamp")))
                : Long.compare(num(b.get("seq")), num(a.get("seq"))));
        return sorted;
    }
}
