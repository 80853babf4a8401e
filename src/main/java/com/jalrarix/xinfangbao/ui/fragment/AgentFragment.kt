/*
 * Lists ZFAgentResponse entries for the ag_status value stored in the fragment arguments. loadData
 * asks AgentViewModel for that status. initParams observes the resulting LiveData and refills the
 * shared beans list that the adapter wraps, then toggles an empty-state layout. An RxBus
 * subscription reloads the same status whenever any ZFAgentResponse is posted, and onDestroy
 * disposes it.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.ZFAgentResponse
import com.jalrarix.xinfangbao.ui.adapter.AgentAdapter
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.viewmodel.AgentViewModel
import com.lanberen.commonlibrary.basefrag.BaseFragment
import com.lanberen.commonlibrary.commonutils.RxBus
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class AgentFragment: BaseFragment() {

    companion object {
        /**
         * Keeping ag_status in the arguments Bundle lets it survive fragment recreation; loadData
         * and the RxBus reload both read it back with arguments!!.
         */
        fun getInstance(ag_status: Int): AgentFragment {
            val fragment = AgentFragment()
            val bundle = Bundle()
            bundle.putInt("ag_status", ag_status)
            fragment.arguments = bundle
            return fragment
        }
    }

    val vm: AgentViewModel by lazy {
        ViewModelProviders.of(this).get(AgentViewModel::class.java)
    }

    val beans: ArrayList<ZFAgentResponse> by lazy {
        ArrayList<ZFAgentResponse>()
    }

    val adapter: AgentAdapter by lazy {
        // The adapter holds the same beans instance, so clearing and refilling beans changes what
        // it shows.
        AgentAdapter(beans)
    }

    private var disposable: Disposable? = null

    override fun loadData() {
        vm.getZFAgent(arguments!!.getInt("ag_status").toString(), "")
    }

    override fun initParams() {
        // view!! requires that initParams runs only after the fragment's view exists.
        view!!.findViewById<RecyclerView>(R.id.rv_agent).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rv_agent).setHasFixedSize(true)
        view!!.findViewById<TextView>(R.id.tv_empty_nodata).text = "暂无经济人信息"

        // The safe call means no observer is registered, and the list never fills, if
        // zfAgentResponse is null.
        vm.zfAgentResponse?.observe(this, object: BaseObserver2<List<ZFAgentResponse>>(){
            override fun onSucess(tResource: Resource<List<ZFAgentResponse>>?) {
                // Clearing first makes each result replace the list rather than append to it; null
                // data leaves it empty, which shows the empty layout.
                beans.clear()
                tResource?.data?.run {
                    beans.addAll(this)
                }
                // Assigning the adapter on every result makes the RecyclerView rebind all rows
                // from the refreshed beans without a separate notify call.
                view!!.findViewById<RecyclerView>(R.id.rv_agent).adapter = adapter
                if (beans.size == 0)
                    view!!.findViewById<LinearLayout>(R.id.layout_empty_nodata).visibility = View.VISIBLE
                else
                    view!!.findViewById<LinearLayout>(R.id.layout_empty_nodata).visibility = View.GONE
            }

            // On error the empty layout is shown, but the previous beans are not cleared.
            override fun onError(tResource: Resource<List<ZFAgentResponse>>?) {
                view!!.findViewById<LinearLayout>(R.id.layout_empty_nodata).visibility = View.VISIBLE
            }
        })

        // The posted event's content is ignored; it only triggers a fresh request for this
        // fragment's ag_status.
        disposable = RxBus.getDefault().toObservable(ZFAgentResponse::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(object : Consumer<ZFAgentResponse> {
                override fun accept(t: ZFAgentResponse?) {
                    vm.getZFAgent(arguments!!.getInt("ag_status").toString(), "")
                }
            })
            .subscribe()
    }

    override fun initViews(): Int = R.layout.fragment_agent

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }
}
