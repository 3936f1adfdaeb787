package com.talretix.onehourteacher.bean;
