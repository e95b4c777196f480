// Stand-in for LikeButton's OnLikeListener (com.like.OnLikeListener).
package com.like;

public interface OnLikeListener {

    // liked(LikeButton)
    void a(LikeButton likeButton);

    // unLiked(LikeButton)
    void b(LikeButton likeButton);
}
