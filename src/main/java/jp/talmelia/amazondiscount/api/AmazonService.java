package jp.talmelia.amazondiscount.api;

import io.reactivex.Single;

import jp.talmelia.amazondiscount.model.AmazonPage;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Fetches one search results page by its full URL and parses it into an AmazonPage.
 */
public interface AmazonService {
    @GET
    Single<AmazonPage> html(@Url String url);
}
