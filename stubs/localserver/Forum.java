// Local replacement of the app's server: the circle (圈子) endpoints: posts, comments, likes, hiding, the circle's messages.
package localserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import localserver.LocalServer.Reply;

/**
 * Posts with photos (stored files), the feeds 最新 (newest first) and 推荐 (most liked and commented
 * first), one user's posts, a post with its comment pages, likes, comments and the post author's
 * replies, deleting one's own post or comment, hiding a post, and the circle's messages: a like or
 * comment on someone's post becomes a message for its author, a reply one for the comment's author.
 */
public class Forum {
    static final int PAGE_SIZE = 10;

    public static class Post {
        public final int id;
        public final String userId;
        public final String content;
        public final List<String> photos;
        public final String createdAt = Store.now();
        public final Set<String> likes = new LinkedHashSet<>();
        public final Set<String> hiddenBy = new HashSet<>();
        public final List<Comment> comments = new ArrayList<>();

        Post(int id, String userId, String content, List<String> photos) {
            this.id = id;
            this.userId = userId;
            this.content = content;
            this.photos = photos;
        }
    }

    /** A comment on a post; fatherId is the comment it answers, 0 for none. */
    public static class Comment {
        public final int id;
        public final int fatherId;
        public final String userId;
        public final String replyUserId;
        public final String content;
        public final String createdAt = Store.now();

        Comment(int id, int fatherId, String userId, String replyUserId, String content) {
            this.id = id;
            this.fatherId = fatherId;
            this.userId = userId;
            this.replyUserId = replyUserId;
            this.content = content;
        }
    }

    /** A circle message: type 1 a comment on the post, 2 a like, 3 a reply to a comment; the target is text ("1") or a photo ("2"). */
    public static class CircleMsg {
        public final int id;
        public final int postId;
        public final int type;
        public final String toUserId;
        public final String fromUserId;
        public final String content;
        public final String targetType;
        public final String targetContent;
        public final String createdAt = Store.now();
        public boolean read;

        CircleMsg(int id, Post post, int type, String fromUserId, String toUserId, String content, String targetType, String targetContent) {
            this.id = id;
            this.postId = post.id;
            this.type = type;
            this.fromUserId = fromUserId;
            this.toUserId = toUserId;
            this.content = content;
            this.targetType = targetType;
            this.targetContent = targetContent;
        }
    }

    static void register(LocalServer server) {
        Store store = server.store;
        // sort_type 0 最新, 1 推荐; someone_user_id keeps one user's posts
        server.on("GET", "v1/forum-posts", call -> {
            Store.User me = call.user();
            String someone = call.param("someone_user_id");
            List<Post> posts = new ArrayList<>();
            for (Post post : store.posts.values()) {
                if (!post.hiddenBy.contains(me.id) && (someone.isEmpty() || someone.equals(post.userId))) {
                    posts.add(post);
                }
            }
            Comparator<Post> newest = Comparator.comparingInt((Post post) -> post.id).reversed();
            posts.sort("1".equals(call.param("sort_type"))
                    ? Comparator.comparingInt((Post post) -> -post.likes.size() - post.comments.size()).thenComparing(newest) : newest);
            return Reply.page(posts, call.param("page"), PAGE_SIZE, post -> post(store, post, me)).with("attachData", store.forumBanners);
        });
        server.on("POST", "v1/forum-posts", call -> {
            Store.User me = call.user();
            List<String> photos = new ArrayList<>();
            for (String photo : call.param("attachBase64String").split("&")) {
                if (photo.startsWith("data:")) {
                    photos.add(call.saveFile(photo));
                }
            }
            Post post = new Post(store.nextForumId++, me.id, call.param("content"), photos);
            store.posts.put(post.id, post);
            return new Reply(200, "发布成功", null);
        });
        // a post and one page of its comments, newest first
        server.on("GET", "v1/forum-posts/{id}", call -> {
            Store.User me = call.user();
            Post post = find(store, call.path("id"));
            List<Comment> comments = new ArrayList<>(post.comments);
            comments.sort(Comparator.comparingInt((Comment comment) -> comment.id).reversed());
            return Reply.page(comments, call.param("page"), PAGE_SIZE, comment -> comment(store, post, comment)).with("attachData", post(store, post, me));
        });
        server.on("DELETE", "v1/forum-posts/{id}", call -> {
            Post post = find(store, call.path("id"));
            if (!post.userId.equals(call.user().id)) {
                throw Reply.fail(201, "只能删除自己的动态");
            }
            store.posts.remove(post.id);
            store.circleMsgs.removeIf(msg -> msg.postId == post.id);
            return new Reply(200, "删除成功", null);
        });
        // hides the post from the caller's feeds
        server.on("PUT", "v1/forum-posts/{id}", call -> {
            find(store, call.path("id")).hiddenBy.add(call.user().id);
            return new Reply(200, "屏蔽成功", null);
        });
        server.on("POST", "v1/forum-post-likes", call -> {
            Store.User me = call.user();
            Post post = find(store, call.param("post_id"));
            if (post.likes.add(me.id)) {
                notice(store, post, 2, me.id, post.userId, "", null);
            }
            return new Reply(200, "点赞成功", null);
        });
        // the like's message goes with it
        server.on("DELETE", "v1/forum-post-likes/{id}", call -> {
            String me = call.user().id;
            Post post = find(store, call.path("id"));
            post.likes.remove(me);
            store.circleMsgs.removeIf(msg -> msg.postId == post.id && msg.type == 2 && msg.fromUserId.equals(me));
            return new Reply(200, "取消点赞成功", null);
        });
        // father_comment_id 0 comments on the post; otherwise the post's author answers that comment
        server.on("POST", "v1/forum-post-comments", call -> {
            Store.User me = call.user();
            Post post = find(store, call.param("post_id"));
            String content = call.param("content");
            Comment father = null;
            if (!"0".equals(call.param("father_comment_id"))) {
                if (!me.id.equals(post.userId)) {
                    throw Reply.fail(201, "仅支持对帖主回复，不支持和其他评论主互动");
                }
                for (Comment comment : post.comments) {
                    if (String.valueOf(comment.id).equals(call.param("father_comment_id"))) {
                        father = comment;
                    }
                }
                if (father == null) {
                    throw Reply.fail(201, "评论不存在");
                }
            }
            Comment comment = new Comment(store.nextForumId++, father == null ? 0 : father.id, me.id,
                    father == null ? post.userId : father.userId, content);
            post.comments.add(comment);
            if (father == null) {
                notice(store, post, 1, me.id, post.userId, content, null);
            } else {
                notice(store, post, 3, me.id, father.userId, content, father.content);
            }
            return new Reply(200, "评论成功", null);
        });
        server.on("DELETE", "v1/forum-post-comments/{id}", call -> {
            Store.User me = call.user();
            for (Post post : store.posts.values()) {
                for (Comment comment : post.comments) {
                    if (!String.valueOf(comment.id).equals(call.path("id"))) {
                        continue;
                    }
                    if (!comment.userId.equals(me.id)) {
                        throw Reply.fail(201, "只能删除自己的评论");
                    }
                    post.comments.remove(comment);
                    return new Reply(200, "删除成功", null);
                }
            }
            throw Reply.fail(201, "评论不存在");
        });
        // the caller's circle messages, newest first; a page once sent counts as read
        server.on("GET", "v1/forum-post-notice-msgs", call -> {
            Store.User me = call.user();
            List<CircleMsg> msgs = new ArrayList<>();
            for (CircleMsg msg : store.circleMsgs) {
                if (msg.toUserId.equals(me.id)) {
                    msgs.add(0, msg);
                }
            }
            return Reply.page(msgs, call.param("page"), PAGE_SIZE, msg -> {
                Map<String, Object> row = map("id", msg.id, "post_id", msg.postId, "msg_type", msg.type, "content", msg.content,
                        "created_at", msg.createdAt, "is_read", msg.read ? 1 : 0, "userInfo", userInfo(store, msg.fromUserId),
                        "target", map("target_type", msg.targetType, "target_content", msg.targetContent));
                msg.read = true;
                return row;
            });
        });
        server.on("DELETE", "v1/forum-post-notice-msgs/{id}", call -> {
            String me = call.user().id;
            if (!store.circleMsgs.removeIf(msg -> msg.toUserId.equals(me) && String.valueOf(msg.id).equals(call.path("id")))) {
                throw Reply.fail(201, "消息不存在");
            }
            return new Reply(200, "删除成功", null);
        });
        server.on("GET", "v1/unread-message-counts", call -> {
            String me = call.user().id;
            return Reply.ok(map("count", store.circleMsgs.stream().filter(msg -> msg.toUserId.equals(me) && !msg.read).count()));
        });
    }

    /**
     * The one place where a circle message is made (none for one's own post or comment); the target
     * is the answered comment's text, or else the post's text or first photo.
     */
    private static void notice(Store store, Post post, int type, String from, String to, String content, String answered) {
        if (from.equals(to)) {
            return;
        }
        boolean text = answered != null || !post.content.isEmpty() || post.photos.isEmpty();
        String target = answered != null ? answered : text ? post.content : post.photos.get(0);
        store.circleMsgs.add(new CircleMsg(store.nextForumId++, post, type, from, to, content, text ? "1" : "2", target));
        Messages.notice(store, Messages.CIRCLE, to, store.users.get(from).profile.get("username")
                + (type == 2 ? "赞了你的动态" : type == 1 ? "评论了你的动态" : "回复了你的评论"));
    }

    private static Post find(Store store, String id) {
        Post post = id.matches("\\d+") ? store.posts.get(Integer.parseInt(id)) : null;
        if (post == null) {
            throw Reply.fail(2001, "动态不存在");
        }
        return post;
    }

    /** A post as the feeds and the detail screen read it; each photo is its own thumbnail, shown 200 x 200. */
    private static Map<String, Object> post(Store store, Post post, Store.User me) {
        List<Object> attachInfo = new ArrayList<>();
        for (String url : post.photos) {
            attachInfo.add(map("thumb_attach", map("url", url, "width", "200", "height", "200"), "attach_path", url));
        }
        return map("id", post.id, "is_like", post.likes.contains(me.id) ? "1" : "0", "like_count", post.likes.size(),
                "comment_count", post.comments.size(), "is_top", 0, "created_at", post.createdAt, "content", post.content,
                "userInfo", userInfo(store, post.userId), "attachInfo", attachInfo);
    }

    /** A comment; replyUserInfo names the one answered, for replies only. */
    private static Map<String, Object> comment(Store store, Post post, Comment comment) {
        Map<String, Object> row = map("id", comment.id, "content", comment.content, "created_at", comment.createdAt,
                "userInfo", userInfo(store, comment.userId));
        if (comment.fatherId != 0) {
            row.put("replyUserInfo", map("reply_username", userInfo(store, comment.replyUserId).get("username")));
        }
        return row;
    }

    /** Who wrote something: the profile fields the circle's screens show (address and city are both the city's name). */
    private static Map<String, Object> userInfo(Store store, String id) {
        Store.User user = store.users.get(id);
        Map<String, Object> profile = user == null ? new LinkedHashMap<>() : user.profile;
        String city = Store.place(profile, "");
        Map<String, Object> info = map("user_id", id, "address", city, "city", city);
        for (String key : new String[]{"username", "avatar", "vip", "birthday", "height"}) {
            info.put(key, profile.get(key));
        }
        return info;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
