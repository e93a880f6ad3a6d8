/*
 * Downloads the full area list from the server once and stores it in the local database, skipping
 * the request when the saved "areaInit" value already equals 2. loadAreas sends a
 * GetAllAreaRequest through the AppSession, passing a callback and a Handler. A successful
 * response goes to LoginErrorHandler and then to an AreaSaveTask, which inserts the list on a
 * background thread. The flag is written only when that insert reports true. A failed request or
 * an unsuccessful response leaves the flag unset, so a later call asks again.
 */
package com.selmerex.android.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.selmerex.android.core.AppSession;
import com.selmerex.android.service.db.AreaDao;
import com.selmerex.android.service.db.DBHelper;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.Area;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.order.GetAllAreaRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetAllAreaResponse;

import java.util.List;

public class AreaLoader {

    private Context context;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * this loader; it is handed to sendRequest with the callback.
     */
    private Handler handler = new Handler();
    private AppSession apiClient;

    public AreaLoader(Context context, AppSession apiClient) {
        this.context = context;
        this.apiClient = apiClient;
    }

    public void loadAreas() {
        // A stored 2 means an earlier save completed, so the server is not asked again.
        if (AppUtils.getInt2("areaInit", context) == 2)
            return;

        GetAllAreaRequest request = new GetAllAreaRequest();
        ApiCallBack apiCallBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handleResponse((GetAllAreaResponse) response);
            }

            public void handleResponse(GetAllAreaResponse response) {
                // Null or unsuccessful responses are dropped silently and the flag stays unset.
                if (response == null || ! response.isSuccess())
                    return;

                LoginErrorHandler.handleError(context, response);
                new AreaSaveTask(response.getList()).execute();
            }

            @Override
            public void error(ApiException e) {
            }
        };
        apiClient.sendRequest(request, apiCallBack, handler);
    }

    /**
     * Runs the database insert off the main thread; its Boolean result decides in onPostExecute
     * whether the load is marked done.
     */
    class AreaSaveTask extends AsyncTask<Void, Void, Boolean> {

        private List<Area> areas;

        public AreaSaveTask(List<Area> areas) {
            this.areas = areas;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            AreaDao areaDao = new AreaDao(DBHelper.getInstance(context));
            // The DAO's Boolean is passed through unchanged as the task result.
            Boolean insertAreasIfEmpty = areaDao.insertAreasIfEmpty(areas);
            return insertAreasIfEmpty;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            // Boolean.TRUE.equals treats a null result the same as false, so only a confirmed
            // insert sets the flag.
            if (Boolean.TRUE.equals(b)) {
                AppUtils.saveInt("areaInit", 2, context);
            }
        }
    }
}
