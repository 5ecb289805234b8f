/*
 * Retrofit endpoint for the image upload: a multipart POST to run/uploadImg that sends each map
 * entry as a text part plus one file part.
 */
package app.upload;

import com.platform.dai.entity.BaseEntity;
import com.platform.dai.entity.ImagePathInfo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface UploadService {

    @Multipart
    @POST("run/uploadImg")
    Observable<BaseEntity<ImagePathInfo>> uploadImage(@PartMap() Map<String,String> params, @Part MultipartBody.Part file);
}
