package com.jalrarix.xinfangbao.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalrarix.xinfangbao.bean.EmptyRequest
import com.jalrarix.xinfangbao.repository.ReposZSB

class UsageSurveyViewModel : ViewModel() {
    private val usageSurveyRequest = MutableLiveData<EmptyRequest>()
    var usageSurveyResonse = Transformations.switchMap(usageSurveyRequest) {
        if(it==null){
            MutableLiveData()
        }
        else{
            ReposZSB.getReposInstance().getUsageSurveyList(it)
        }
    }
    /**
     * Each call sets a new EmptyRequest, which triggers a fresh fetch delivered on
     * usageSurveyResonse.
     */
    fun getUsageSurveyList(){
        usageSurveyRequest.value=EmptyRequest()
    }
}
